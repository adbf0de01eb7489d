package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.PageStateView;

import skin.support.widget.a;
import skin.support.widget.g;

/**
 * 支持换肤的PageStateView
 *
 */
public class SkinPageStateView extends PageStateView implements g {

    private a skinHelper;

    public SkinPageStateView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, which the helper then also receives.
        this(context, attrs, 0);
    }

    public SkinPageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new a(this);
        skinHelper.a(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Guards against calls from the superclass constructor, made before skinHelper is
        // assigned.
        if (skinHelper != null)
            skinHelper.a(resId);

    }

    @Override
    public void a() {
        if (skinHelper != null)
            skinHelper.a();
    }
}
