/*
 * Lets SmartRefreshLayout's primary colors and background follow skin changes. The constructor
 * reads the primary and accent color ids, resolves them into the superclass's mPrimaryColors array
 * and applies it, and then sets up the background helper. applySkin repeats the color step and
 * then reapplies the background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import skin.support.content.res.SkinCompatResources;
import com.tellabex.common.R;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的SmartRefreshLayout
 *
 */

public class SkinSmartRefreshLayout extends SmartRefreshLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;
    private int secondaryColorResId = 0;
    private int primaryColorResId = 0;

    public SkinSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public SkinSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The accent and primary colour ids are read as the secondary and primary colours.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        secondaryColorResId = a.getResourceId(R.styleable.SmartRefreshLayout_srlAccentColor, 0);
        primaryColorResId = a.getResourceId(R.styleable.SmartRefreshLayout_srlPrimaryColor, 0);
        a.recycle();

        applySkinColors();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    private void applySkinColors() {
        // Both ids are normalized and stored back, so every later call works from the normalized
        // values.
        primaryColorResId = SkinCompatHelper.checkResourceId(primaryColorResId);
        secondaryColorResId = SkinCompatHelper.checkResourceId(secondaryColorResId);

        // With both ids set, the array holds two entries, [primary, accent]. With only the primary
        // id it holds one color, and an accent without a primary is ignored. When the primary id
        // is 0, the existing mPrimaryColors, if not null, is passed to setPrimaryColors unchanged.
        if (primaryColorResId != 0) {
            if (secondaryColorResId != 0) {
                mPrimaryColors = new int[]{SkinCompatResources.getColor(getContext(), primaryColorResId), SkinCompatResources.getColor(getContext(), secondaryColorResId)};
            } else {
                mPrimaryColors = new int[]{SkinCompatResources.getColor(getContext(), primaryColorResId)};
            }
        }
        if (mPrimaryColors != null) {
            setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public void applySkin() {
        applySkinColors();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
