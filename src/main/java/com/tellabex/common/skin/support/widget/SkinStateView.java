/*
 * Gives StateView a skinnable background through a SkinCompatBackgroundHelper. The constructor
 * loads the background from the layout attributes, and setBackgroundResource records backgrounds
 * set in code. applySkin has the helper reapply the recorded background for the current skin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;

import com.tellabex.common.ui.stateview.StateView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的StateView
 *
 */
public class SkinStateView extends StateView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public SkinStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The null check matters if the superclass constructor sets a background, since skinHelper
        // is assigned only after super(...) returns.
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);

    }

    @Override
    public View getDataView() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public View getErrorView() {
        return null;
    }

    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void applySkin() {
        if (skinHelper != null)
            skinHelper.applySkin();
    }
}
