/*
 * ViewPager that sizes its height to the page registered for the current position. Pages come in
 * through setPageView; setCurrentPosition records the position and resizes at once through layout
 * params. Once any page is registered, onMeasure measures that page at the given width with
 * unbounded height and forces the pager to exactly that height.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {
    /**
     * Keyed by adapter position; a later setPageView for the same position replaces the earlier
     * view.
     */
    private HashMap<Integer,View> pageViews = new LinkedHashMap<>();
    private int height;
    private int position;
    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() != 0) {
            updateHeight(widthMeasureSpec);
        }
        // With no registered pages the parent's height spec passes through unchanged.
        int h = (pageViews.size() == 0) ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, h);
    }

    public void setCurrentPosition(int position){
        this.position = position;
        // This compares against the number of registered pages, not the keys; if no view is stored
        // at position, updateHeight keeps the previous height. Before the first layout getWidth()
        // returns 0.
        if(pageViews.size() > position){
            updateHeight(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
            ViewGroup.LayoutParams lp = getLayoutParams();
            if(lp == null){
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }else {
                lp.height = height;
            }
            setLayoutParams(lp);
        }
    }

    public void setPageView(View pageView,int position){
        pageViews.put(position,pageView);
    }

    private void updateHeight(int widthMeasureSpec) {
        View view = pageViews.get(position);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
    }
}
