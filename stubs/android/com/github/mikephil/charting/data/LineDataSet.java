// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled = false;
    private boolean mDrawCircles = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawHorizontalHighlightIndicator = true;
    private boolean mDrawVerticalHighlightIndicator = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** In dp, between 0.2 and 10. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return mDrawVerticalHighlightIndicator;
    }
}
