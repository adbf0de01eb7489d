/*
 * Horizontal scroller used for the header and the rows of a synchronized table, with over-scroll
 * effects turned off in every constructor. When a ScrollSyncManager is set, a touch either is
 * refused while the manager has scrolling disabled or makes this view the anchor. Every scroll
 * change is reported to the manager's listener. Only the anchor's changes are pushed to the other
 * views; followers take the normal path, so their programmatic scrolls are not pushed back out.
 */
package com.tellabex.common.view.widge.scrollerpanel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

@SuppressLint("NewApi")
public class HorizontalScrolTablelView extends HorizontalScrollView {

    private ScrollSyncManager manager;

    @SuppressLint("NewApi")
    @TargetApi(3)
    public HorizontalScrolTablelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    @SuppressLint("NewApi")
    public HorizontalScrolTablelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    public HorizontalScrolTablelView(Context context) {
        super(context);

        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    public void setManager(ScrollSyncManager manager) {
        this.manager = manager;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent ev) {

        if (manager != null) {
            if (!manager.isScrollEnabled()) {
                // Returning false declines the touch, so this view neither scrolls nor becomes the
                // anchor.
                return false;
            }

            // 被触摸的视图成为同步滚动的源
            manager.setAnchorView(this);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {

        if (manager != null) {
            manager.notifyScroll(newX, newY);
        }

        if (manager != null && manager.getAnchorView() == this) {
            manager.syncScroll(newX, newY, oldX, oldY);
        } else {
            super.onScrollChanged(newX, newY, oldX, oldY);
        }
    }
}
