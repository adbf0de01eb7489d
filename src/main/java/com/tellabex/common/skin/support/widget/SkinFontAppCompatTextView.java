/*
 * Font text view whose background, text colours and compound drawables follow the skin. The
 * background and text helpers read the layout attributes once the parent constructor returns. Each
 * setter override passes the new resource to its helper after the parent applies it, and applySkin
 * re-applies the background, then the text.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.main.view.widget.FontAppCompatTextView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class SkinFontAppCompatTextView extends FontAppCompatTextView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);
    private SkinCompatTextHelper textHelper;

    public SkinFontAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        textHelper = SkinCompatTextHelper.create(this);
        // Created after super, so setter overrides reached from the parent constructor find
        // textHelper null and skip it.
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public SkinFontAppCompatTextView(Context context, AttributeSet attrs) {
        // Supplies the platform text view style attribute as defStyleAttr for the two-argument
        // form.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Also null during the parent constructor, before field initializers run.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Forwards to the two-argument overload, so the text helper is notified once whichever
        // overload is called.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (textHelper != null) {
            textHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textHelper != null) {
            textHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
        if (textHelper != null) {
            textHelper.applySkin();
        }
    }
}
