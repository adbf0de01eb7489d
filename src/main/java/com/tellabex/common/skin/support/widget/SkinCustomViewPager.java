/*
 * View pager subclass with a skin-driven background. The helper loads it from the layout
 * attributes, records later setBackgroundResource calls and re-applies the recorded value in
 * applySkin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.tellabex.common.view.CustomViewPager;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCustomViewPager extends CustomViewPager implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public SkinCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
         skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Null if called from the parent constructor, since field initializers run only after it
        // returns.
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
