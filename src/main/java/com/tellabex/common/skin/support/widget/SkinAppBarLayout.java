package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.helper.appbar.AppBarLayout;

import skin.support.widget.a;
import skin.support.widget.g;

/**
 * AppBarLayout whose background follows the active skin.
 */
public class SkinAppBarLayout extends AppBarLayout implements g {

    private a skinHelper = new a(this);

    public SkinAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
         skinHelper.a(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // Record the resource after applying it so a later skin change can reapply it.
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    @Override
    public void a() {
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
