/*
 * Lets LongClickButton take part in skin switching for its background only. The constructor loads
 * the background from the layout attributes into a SkinCompatBackgroundHelper, and
 * setBackgroundResource reports later changes to it. applySkin asks the helper to reapply the
 * background for the current skin.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.tellabex.common.view.LongClickButton;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinLongClickButton extends LongClickButton implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public SkinLongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
