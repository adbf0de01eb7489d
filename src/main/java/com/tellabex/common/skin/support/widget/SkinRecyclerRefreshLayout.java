package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

import skin.support.widget.g;

/**
 * 支持换肤的RecyclerRefreshLayout
 *
 */

public class SkinRecyclerRefreshLayout extends RecyclerRefreshLayout implements g {
    private skin.support.widget.a skinHelper;

    public SkinRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new skin.support.widget.a(this);
        skinHelper.a(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The superclass constructor may call this before skinHelper is assigned, hence the check.
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    @Override
    public void a() {
        // Only background and helper-tracked attributes are refreshed here.
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
