package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.a;
import skin.support.widget.g;

/**
 * Plain view whose background is reapplied on skin change.
 */
public class BannerPointView extends View implements g {

    private a skinHelper = new a(this);

    public BannerPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper.a(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The null check matters because the super constructor may call this override before field
        // initialisers have run.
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
