// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The content area of a chart and its touch matrix (horizontal zoom and pan only). */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    private float mMaxScaleX = Float.MAX_VALUE;

    public RectF getContentRect() {
        return mContentRect;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void setMaximumScaleX(float xScale) {
        // A value under 1 becomes 1 here, so 0 locks the zoom at 1; MPAndroidChart reads 0 as no
        // limit.
        mMaxScaleX = xScale < 1f ? 1f : xScale;
        limitTransAndScale();
    }

    /** Keeps the zoom between 1 and the maximum and the content filling the area. */
    public void limitTransAndScale() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        float scale = Math.min(mMaxScaleX, Math.max(1f, v[Matrix.MSCALE_X]));
        float maxTrans = -(scale - 1f) * mContentRect.width();
        v[Matrix.MSCALE_X] = scale;
        v[Matrix.MTRANS_X] = Math.max(maxTrans, Math.min(0f, v[Matrix.MTRANS_X]));
        v[Matrix.MSCALE_Y] = 1f;
        v[Matrix.MTRANS_Y] = 0f;
        mMatrixTouch.setValues(v);
    }

    public boolean isInBounds(float x, float y) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1 && y >= mContentRect.top - 1 && y <= mContentRect.bottom + 1;
    }
}
