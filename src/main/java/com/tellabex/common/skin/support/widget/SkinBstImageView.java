package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.tellabex.common.view.BstImageView;

import skin.support.widget.a;
import skin.support.widget.d;
import skin.support.widget.g;

/**
 * Image view whose background and image resource follow the active skin.
 */
public class SkinBstImageView extends BstImageView implements g {

    private d imageHelper;
    private a skinHelper = new a(this);

    public SkinBstImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.a(attrs, defStyleAttr);
        imageHelper = new d(this);
        imageHelper.a(attrs, defStyleAttr);
    }

    public SkinBstImageView(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style attribute, the same as the text views.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // super is not called here; the image is set only through the helper.
        if (imageHelper != null) {
            imageHelper.a(resId);
        }
    }

    @Override
    public void a() {
        if (skinHelper != null) {
            skinHelper.a();
        }
        if (imageHelper != null) {
            imageHelper.a();
        }
        // Runs after the helpers so it is the last to touch the image on a skin change.
        loadImage();
    }
}
