package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.FontAppCompatTextView;

import skin.support.widget.a;
import skin.support.widget.g;
import skin.support.widget.h;

/**
 * Font text view whose background, text appearance and compound drawables follow the active skin.
 */
public class SkinFontAppCompatTextView extends FontAppCompatTextView implements g {

    private a skinHelper = new a(this);
    private h textHelper;

    public SkinFontAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.a(attrs, defStyleAttr);
        textHelper = h.a(this);
        textHelper.a(attrs, defStyleAttr);
    }

    public SkinFontAppCompatTextView(Context context, AttributeSet attrs) {
        // textViewStyle keeps the default text styling on XML inflation.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Helpers may be null while the super constructor is still running, hence the checks.
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Delegates so the helper records the appearance resource.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.a(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // Relative drawables are recorded separately from left/right ones.
        if (textHelper != null) {
            textHelper.a(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textHelper != null) {
            textHelper.b(left, top, right, bottom);
        }
    }

    @Override
    public void a() {
        // Background first, then text.
        if (skinHelper != null) {
            skinHelper.a();
        }
        if (textHelper != null) {
            textHelper.d();
        }
    }
}
