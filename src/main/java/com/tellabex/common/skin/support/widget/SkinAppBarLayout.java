/*
 * Adds a skin-driven background to the app bar layout. The helper records the background from the
 * attributes and from later setBackgroundResource calls, and re-applies it on applySkin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.helper.appbar.AppBarLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinAppBarLayout extends AppBarLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public SkinAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
         skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Null while the parent constructor runs, because field initializers execute only after it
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
