/*
 * Adds a skinnable background to RecyclerView. A SkinCompatBackgroundHelper loads it from the
 * layout attributes, setBackgroundResource reports later changes to it, and applySkin has the
 * helper reapply it for the current skin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的RecyclerView
 *
 */

public class SkinRecyclerView extends RecyclerView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public SkinRecyclerView(Context context) {
        // With null attributes there is no layout background for the helper to record. Only later
        // setBackgroundResource calls give it one.
        this(context, null);
    }

    public SkinRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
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
