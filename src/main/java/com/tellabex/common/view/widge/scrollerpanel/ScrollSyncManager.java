/*
 * Keeps a group of table scrollers at one horizontal offset. Each registered view reports its
 * scrolls here. The anchor, the view last touched, drives syncScroll, which smooth-scrolls every
 * other view to the same position and remembers that position in scrollX and scrollY.
 * addSyncedView can move a newly created row to the remembered offset. notifyScroll forwards every
 * change to scrollListener whenever that field is non-null.
 */
package com.tellabex.common.view.widge.scrollerpanel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ScrollSyncManager {

    protected List<HorizontalScrolTablelView> views = new ArrayList<HorizontalScrolTablelView>();
    private HorizontalScrollView anchorView; // 触角视图
    private int scrollX = 0;
    private int scrollY = 0;
    private boolean scrollEnabled = true; //同步开关

    public interface ScrollListener {

        public void onScrolled(int newX, int newY);
    }

    private ScrollListener scrollListener = null;

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setAnchorView(HorizontalScrollView view) {
        anchorView = view;
    }

    public HorizontalScrollView getAnchorView() {
        return anchorView;
    }

    public void addView(HorizontalScrolTablelView v) {
        v.setManager(this);
        views.add(v);
    }

    @SuppressLint("NewApi")
    @TargetApi(3)
    public void addSyncedView(final HorizontalScrolTablelView view) {

        // With no views yet there is nothing to match, so the new view is only registered.
        if (!getViews().isEmpty()) {

            HorizontalScrolTablelView curView = getView(getViews().size() - 1);
            int x = curView.getScrollX();
            // The last added view decides whether the new one is moved. Example: last x=0 and
            // scrollX=120 gives true, so it is moved; last x=50 gives true whatever scrollX is.
            // Nothing is moved only when x is 0 and scrollX is 0 or less.
            if (x != 0 || (scrollX > 0 && scrollX != x)) {
                // Posted so that scrollTo runs later on the UI thread, using scrollX as it is at
                // that moment rather than now.
                curView.post(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        view.scrollTo(scrollX, 0);
                    }
                });
            }
        }

        view.setManager(this);
        views.add(view);
    }

    public List<HorizontalScrolTablelView> getViews() {
        return views;
    }

    public HorizontalScrolTablelView getView(int index) {
        return views.get(index);
    }

    @SuppressLint("NewApi")
    public void syncScroll(int x, int y, int oldX, int oldY) {

        for (HorizontalScrolTablelView view : views) {
            // The anchor is already at x, so it is skipped.
            if (anchorView != view) {
                view.smoothScrollTo(x, y);
            }

            scrollX = x;
            scrollY = y;
        }
    }

    public void notifyScroll(int newX, int newY) {

        if (scrollListener != null) {
            scrollListener.onScrolled(newX, newY);
        }
    }
}
