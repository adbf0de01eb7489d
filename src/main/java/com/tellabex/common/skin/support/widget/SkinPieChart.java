/*
 * Makes PieChart follow skin changes. A SkinCompatBackgroundHelper handles the background. The
 * inner circle color is kept as a resource id read from the PieChart styleable, so applySkin can
 * resolve it again for each new skin before the helper reapplies the background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.quotation.view.widget.PieChart;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的PieChart
 */

public class SkinPieChart extends PieChart implements SkinCompatSupportable {

    private int skinColorResId = 0;

    private SkinCompatBackgroundHelper skinHelper;

    public SkinPieChart(final Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PieChart);
        // The id is 0 when the attribute is absent, and then applySkinColor never changes the
        // inner circle color.
        skinColorResId = a.getResourceId(1, 0);

        a.recycle();

        applySkinColor();
    }

    private void applySkinColor() {
        // The normalized id is stored back, so later skin changes start from the normalized value.
        // The color is looked up only when that value is nonzero.
        skinColorResId = SkinCompatHelper.checkResourceId(skinColorResId);
        if (skinColorResId != 0) {
            setInnerCircleColor(SkinCompatResources.getColor(getContext(), skinColorResId));
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }

    @Override
    public void applySkin() {
        applySkinColor();

        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
