package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.RefreshHeaderView;

import skin.support.widget.a;
import skin.support.widget.g;

/**
 * Refresh header whose background follows the active skin.
 */
public class SkinBluestoneRefreshView extends RefreshHeaderView implements g {

    private a skinHelper = new a(this);

    public SkinBluestoneRefreshView(Context context, AttributeSet attrs) {
        // Defaults mActivityRefreshView to false for XML inflation.
        this(context, attrs, false);
    }

    public SkinBluestoneRefreshView(Context context, AttributeSet attrs, boolean mActivityRefreshView) {
        super(context, attrs, mActivityRefreshView);
        skinHelper.a(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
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
