/*
 * Keeps StateFrameLayout's normal, pressed and disabled background colors in step with the skin.
 * Their resource ids are stored and passed to the superclass's Res setters at construction and on
 * every applySkin. The background helper then reapplies the view background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateFrameLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的StateFrameLayout
 *
 */

public class SkinStateFrameLayout extends StateFrameLayout implements SkinCompatSupportable {

    private int normalBackgroundColorResId = 0;
    private int pressedBackgroundColorResId = 0;
    private int unableBackgroundColorResId = 0;

    private SkinCompatBackgroundHelper skinHelper;

    public SkinStateFrameLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);

        // The color attributes are read after the background helper has loaded its own, so the
        // state colors are the last thing applied during construction.
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        normalBackgroundColorResId = a.getResourceId(11, 0);
        // The pressed and disabled ids default to the normal id, so setting only the normal
        // background gives all three states the same color.
        pressedBackgroundColorResId = a.getResourceId(12, normalBackgroundColorResId);
        unableBackgroundColorResId = a.getResourceId(13, normalBackgroundColorResId);

        a.recycle();

        applySkinColors();
    }

    private void applySkinColors() {
        setNormalBackgroundColorRes(normalBackgroundColorResId);
        setPressedBackgroundColorRes(pressedBackgroundColorResId);
        setUnableBackgroundColorRes(unableBackgroundColorResId);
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
