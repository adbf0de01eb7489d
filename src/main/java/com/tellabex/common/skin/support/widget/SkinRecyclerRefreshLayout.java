/*
 * Adds a skinnable background to RecyclerRefreshLayout. A SkinCompatBackgroundHelper loads it from
 * the layout attributes, setBackgroundResource keeps it current, and applySkin reapplies it.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的RecyclerRefreshLayout
 *
 */

public class SkinRecyclerRefreshLayout extends RecyclerRefreshLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public SkinRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The helper can still be null here if the superclass constructor sets a background,
        // because it is created only after super(...) returns.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
