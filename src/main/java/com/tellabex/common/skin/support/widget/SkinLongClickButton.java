package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.tellabex.common.view.LongClickButton;

import skin.support.widget.g;

public class SkinLongClickButton extends LongClickButton implements g {
    private skin.support.widget.a skinHelper;

    public SkinLongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new skin.support.widget.a(this);
        skinHelper.a(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The null check covers calls made from the superclass constructor, before skinHelper is
        // assigned.
        if (skinHelper != null)
            skinHelper.a(resId);
    }

    @Override
    public void a() {
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
