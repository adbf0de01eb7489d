package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import skin.support.b.a.d;
import skin.support.flycotablayout.R;
import skin.support.widget.c;
import skin.support.widget.g;

/**
 * 支持换肤的SmartRefreshLayout
 *
 */

public class SkinSmartRefreshLayout extends SmartRefreshLayout implements g {
    private skin.support.widget.a skinHelper;
    private int secondaryColorResId = 0;
    private int primaryColorResId = 0;

    public SkinSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before skinHelper is created, so backgrounds set during loading bypass the helper.
        loadAttributes(context, attrs);

        skinHelper = new skin.support.widget.a(this);
        skinHelper.a(attrs, defStyleAttr);
    }

    public SkinSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Indices 0 and 1 of this styleable are read as the secondary and primary colour ids.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        secondaryColorResId = a.getResourceId(0, 0);
        primaryColorResId = a.getResourceId(1, 0);
        a.recycle();

        applySkinColors();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    private void applySkinColors() {
        // Both ids are remapped on every call and the result stored back.
        primaryColorResId = c.b(primaryColorResId);
        secondaryColorResId = c.b(secondaryColorResId);

        // The secondary colour is used only together with a primary; with no primary, p keeps
        // whatever it held and is re-applied if non-null.
        if (primaryColorResId != 0) {
            if (secondaryColorResId != 0) {
                p = new int[]{d.a(getContext(), primaryColorResId), d.a(getContext(), secondaryColorResId)};
            } else {
                p = new int[]{d.a(getContext(), primaryColorResId)};
            }
        }
        if (p != null) {
            a(p);
        }
    }

    @Override
    public void a() {
        applySkinColors();
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
