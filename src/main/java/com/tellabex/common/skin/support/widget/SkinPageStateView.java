/*
 * Adds skin support to PageStateView's background through a SkinCompatBackgroundHelper. The helper
 * reads the background from the layout attributes, and applySkin has it reapply that background.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.PageStateView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 支持换肤的PageStateView
 *
 */
public class SkinPageStateView extends PageStateView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper;

    public SkinPageStateView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0, which the helper also uses when it reads
        // attributes.
        this(context, attrs, 0);
    }

    public SkinPageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Records the new resource so a later applySkin resolves it against the current skin. The
        // null check covers calls made before the constructor assigns the helper.
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);

    }

    @Override
    public void applySkin() {
        if (skinHelper != null)
            skinHelper.applySkin();
    }
}
