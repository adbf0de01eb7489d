/*
 * Image view subclass whose background and image resource follow the skin. Both helpers read the
 * layout attributes after the parent constructor returns. applySkin re-applies the background,
 * then the image, and then calls the parent's loadImage.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.tellabex.common.view.BstImageView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinBstImageView extends BstImageView implements SkinCompatSupportable {

    private SkinCompatImageHelper imageHelper;
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public SkinBstImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        imageHelper = new SkinCompatImageHelper(this);
        imageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public SkinBstImageView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Handled only by the helper, without calling the parent. While imageHelper is still null,
        // during the parent constructor, the call has no effect.
        if (imageHelper != null) {
            imageHelper.setImageResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
        if (imageHelper != null) {
            imageHelper.applySkin();
        }
        // Runs after both helpers on every skin change, whatever the helpers did.
        loadImage();
    }
}
