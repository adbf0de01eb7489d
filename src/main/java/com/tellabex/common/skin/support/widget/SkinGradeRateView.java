/*
 * Makes GradeRateView follow skin changes. A SkinCompatBackgroundHelper tracks the background, and
 * the progress color is kept as a resource id so it can be resolved again later. The constructor
 * reads both from the layout attributes, and applySkin re-resolves the progress color before the
 * helper reapplies the background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.quotation.view.widget.GradeRateView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 主题包，GradeRateView
 */

public class SkinGradeRateView extends GradeRateView implements SkinCompatSupportable {
    private int skinColorResId = 0;

    private SkinCompatBackgroundHelper skinHelper;

    public SkinGradeRateView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeRateView);
        skinColorResId = a.getResourceId(0, 0);

        a.recycle();

        applySkinColor();
    }

    /**
     * checkResourceId normalizes the stored id and the result is written back to the field. Only a
     * nonzero result calls setProgressColor, using the color resolved for the current skin.
     */
    private void applySkinColor() {
        skinColorResId = SkinCompatHelper.checkResourceId(skinColorResId);
        if (skinColorResId != 0) {
            setProgressColor(SkinCompatResources.getColor(getContext(), skinColorResId));
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The field is assigned only after super(...) returns, so a call made while the superclass
        // constructor runs finds it null.
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }

    @Override
    public void applySkin() {
        applySkinColor();
        if (skinHelper != null)
            skinHelper.applySkin();
    }
}
