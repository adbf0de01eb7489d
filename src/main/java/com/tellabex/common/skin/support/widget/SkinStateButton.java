/*
 * Keeps StateButton's state colors in step with the skin. The normal, pressed and disabled
 * background colors, plus the stroke and text colors, are stored as resource ids and handed to the
 * superclass's Res setters. This happens once after construction and again on every applySkin,
 * after which the background helper reapplies the view background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的StateButton
 *
 */

public class SkinStateButton extends StateButton implements SkinCompatSupportable {
    private int normalBackgroundColorResId = 0;
    private int pressedBackgroundColorResId = 0;
    private int unableBackgroundColorResId = 0;
    private int normalStrokeColorResId = 0;
    private int normalTextColorResId = 0;

    private SkinCompatBackgroundHelper skinHelper;

    public SkinStateButton(final Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        normalBackgroundColorResId = a.getResourceId(11, 0);
        // The pressed and disabled backgrounds fall back to the normal id. If only the normal
        // background is set to some id X, all three states receive X.
        pressedBackgroundColorResId = a.getResourceId(12, normalBackgroundColorResId);
        unableBackgroundColorResId = a.getResourceId(13, normalBackgroundColorResId);
        normalStrokeColorResId = a.getResourceId(8, 0);
        normalTextColorResId = a.getResourceId(0, 0);
        a.recycle();

        applySkinColors();
    }

    private void applySkinColors() {
        // The three background setters run even when their id is 0. The stroke and text setters
        // are skipped for 0, so those colors are left as they were.
        setNormalBackgroundColorRes(normalBackgroundColorResId);
        setPressedBackgroundColorRes(pressedBackgroundColorResId);
        setUnableBackgroundColorRes(unableBackgroundColorResId);
        if (normalStrokeColorResId != 0)
            setNormalStrokeColorRes(normalStrokeColorResId);
        if (normalTextColorResId != 0)
            setNormalTextColorRes(normalTextColorResId);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }

    @Override
    public void applySkin() {
        applySkinColors();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
