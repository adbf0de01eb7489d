// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/** Maps values to pixels: values onto the content area, then the touch matrix, then the content offset. */
public class Transformer {
    private final Matrix mMatrixValueToPx = new Matrix();
    private final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // A zero range is divided as if it were 1 here, so one unit spans the whole content area;
        // MPAndroidChart divides by zero and turns the infinite scale into 0.
        float scaleX = mViewPortHandler.getContentRect().width() / (deltaX == 0 ? 1 : deltaX);
        float scaleY = mViewPortHandler.getContentRect().height() / (deltaY == 0 ? 1 : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] += mViewPortHandler.getContentRect().left;
            pts[i + 1] += mViewPortHandler.getContentRect().bottom;
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x - mViewPortHandler.getContentRect().left, y - mViewPortHandler.getContentRect().bottom};
        Matrix inverse = new Matrix();
        mViewPortHandler.getMatrixTouch().invert(inverse);
        inverse.mapPoints(pts);
        mMatrixValueToPx.invert(inverse);
        inverse.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
