/*
 * TextView whose constructors all chain to the three-argument one, which applies a font loaded by
 * file name after the base constructor has run.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn in the app's number font (assets/fonts/D-DINExp.otf).
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any typeface that the XML attributes applied.
        setTypeface(FontCache.loadTypeface(getContext(), "D-DINExp.otf"));
    }
}
