/*
 * ScrollView with two XML options: a maximum height that caps measurement, and a flag that stops
 * focus from being passed into its children.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tellabex.common.R;

public class CustomScrollView extends ScrollView {
    private int maxHeight = 0;
    private boolean requestFocusInDescendants;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CustomScrollView);
        // getLayoutDimension also accepts match_parent or wrap_content, which read as negative
        // values and so leave the cap off, like the default 0.
        maxHeight = a.getLayoutDimension(R.styleable.CustomScrollView_maxHeight, maxHeight);
        requestFocusInDescendants = a.getBoolean(R.styleable.CustomScrollView_requestFocusInDescendants, false);
        a.recycle();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true without calling super tells the caller focus was handled, so no child is
        // asked to take focus.
        if (requestFocusInDescendants) return true;
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST spec replaces the parent's spec entirely, so the view may grow up to
        // maxHeight even when the parent offered less.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
