/*
 * Refresh header view with a skin-driven background. The helper loads the background from the
 * attributes, records setBackgroundResource calls and re-applies them in applySkin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.RefreshHeaderView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinBluestoneRefreshView extends RefreshHeaderView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public SkinBluestoneRefreshView(Context context, AttributeSet attrs) {
        // Layout inflation reaches this form, which passes false for the parent's activity flag.
        this(context, attrs, false);
    }

    public SkinBluestoneRefreshView(Context context, AttributeSet attrs, boolean mActivityRefreshView) {
        super(context, attrs, mActivityRefreshView);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Null when called from the parent constructor, because field initializers have not run
        // yet.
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
