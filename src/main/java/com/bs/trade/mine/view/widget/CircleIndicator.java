/*
 * Draws a row of equal-size dot views inside a horizontal, centered LinearLayout and moves the
 * highlight to follow a ViewPager's selected page. The dots are built once from layout attributes
 * when the view is created, and their number is not recomputed from the pager's adapter.
 * setViewPager registers this view as the pager's page-change listener. onPageSelected then swaps
 * the backgrounds of the previously selected child and the new one, tracking the selected child in
 * currentIndex.
 */
package com.bs.trade.mine.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bs.trade.R;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int spacing;
    private int count;

    private ViewPager viewPager;

    private int indicatorSize;

    private int unselectedRes;
    private int selectedRes;

    /**
     * Index of the child currently drawn with selectedRes; it starts at 0 to match the first dot,
     * which readAttributes highlights.
     */
    private int currentIndex = 0;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        // attribute indexes within R.styleable.CircleIndicator
        unselectedRes = typedArray
                .getResourceId(1, 0);
        selectedRes = typedArray
                .getResourceId(2, 0);

        // count and indicatorSize default to 0 when their attributes are absent.
        count = typedArray.getInt(0, 0);
        indicatorSize = typedArray
                .getDimensionPixelSize(4, 0);
        spacing = typedArray.getDimensionPixelSize(3, 0);

        // All values have already been copied into fields, so the TypedArray can be recycled
        // before any views are built.
        typedArray.recycle();

        // Nothing is built only when both values are zero. If only count is zero, one selected dot
        // is still added: count 0 with size 8 skips the loop, because count - 1 is -1.
        if (count == 0 && indicatorSize == 0) {
            return;
        }

        // the first indicator starts out selected
        View viewFirst = createIndicatorView(indicatorSize, spacing);
        viewFirst.setBackgroundResource(selectedRes);
        addView(viewFirst);

        if (count == 1) {
            return;
        }

        // Adds the remaining count - 1 unselected dots, so count 4 gives one selected child plus
        // three unselected ones.
        for (int i = 0; i < count - 1; i++) {
            View view = createIndicatorView(indicatorSize, spacing);
            view.setBackgroundResource(unselectedRes);
            addView(view);
        }
    }

    /**
     * Each dot is a square of indicatorSize pixels. A positive spacing becomes both the left and
     * the right margin, so adjacent dots sit 2 × spacing apart.
     */
    private View createIndicatorView(int indicatorSize, int spacing) {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize,
                indicatorSize);
        if (spacing > 0) {
            layoutParams.setMargins(spacing, 0, spacing, 0);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Passing the same pager again does nothing. When switching, the listener is removed from the
     * old pager before the adapter check, so the old pager is detached even if the new one is then
     * rejected for having no adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }

        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the settled selection moves the highlight; scroll offsets and scroll-state changes are
     * ignored, so the dot jumps rather than slides.
     */
    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    /**
     * With zero or one child there is nothing to move, so a single dot stays selected. Otherwise
     * the old child is reset before the new one is highlighted. position must be below
     * getChildCount(), because getChildAt returns null past the end.
     */
    private void updateSelection(int position) {
        if (getChildCount() <= 1) {
            return;
        }

        getChildAt(currentIndex).setBackgroundResource(unselectedRes);
        currentIndex = position;
        getChildAt(currentIndex).setBackgroundResource(selectedRes);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
