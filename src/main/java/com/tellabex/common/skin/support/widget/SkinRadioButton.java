/*
 * Gives a plain RadioButton a skinnable background. The constructor hands the layout attributes to
 * a SkinCompatBackgroundHelper, and applySkin makes the helper reapply the background for the
 * current skin. setBackgroundResource tells the helper about backgrounds set in code, so it holds
 * the latest resource.
 */
package com.tellabex.common.skin.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.RadioButton;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的RadioButton
 *
 */
@SuppressLint("AppCompatCustomView")
public class SkinRadioButton extends RadioButton implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public SkinRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }
}
