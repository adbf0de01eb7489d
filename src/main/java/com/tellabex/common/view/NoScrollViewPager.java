/*
 * A ViewPager with two switches. With noScroll set, both touch handlers report events as
 * unhandled, so swipes never start or continue and only code moves pages. With autoHeight set,
 * onMeasure swaps the height spec for the tallest child's height. setAutoHeight requests a layout
 * so the new mode takes effect at once.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose swiping can be switched off; pages then change only in code.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;
    private boolean autoHeight;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /** When set, the pager is as tall as its tallest page (for pagers inside scrolling parents). */
    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoHeight) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unlimited height so it reports its natural height,
                // not one clipped by the parent's spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
            // Only children already attached count. For example, pages measuring 200 and 350 px
            // give an exact 350 px pager, and with no children the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When noScroll is set the super call is skipped, so the pager never intercepts and its
        // children still get every touch.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
