/*
 * Draws grid separators for a RecyclerView. getItemOffsets reserves dividerSize dp to the right of
 * items outside the last column and below items outside the last row. onDraw paints a vertical
 * strip at each visible child's right edge and a horizontal strip under its bottom edge. Column
 * and row positions are worked out only for a GridLayoutManager; with any other layout manager an
 * item counts as neither last column nor last row, so every item gets both gaps. A non-transparent
 * background color first fills the full strip, and the inset divider is drawn on top.
 */
package com.bs.trade.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;

import skin.support.content.res.SkinCompatResources;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    //divider绘制
    private float dividerSize;
    /**
     * Trims each vertical divider at its top and bottom, in dp.
     */
    private float startInset;
    /**
     * Trims each horizontal divider at its left and right, in dp.
     */
    private float endInset;
    @ColorRes
    private int dividerColor;
    //背景色
    @ColorRes
    private int backgroundColor;

    private GridItemDecoration(float dividerSize, float startInset, float endInset, @ColorRes int dividerColor, @ColorRes int backgroundColor) {
        this.dividerSize = dividerSize;
        this.startInset = startInset;
        this.endInset = endInset;
        this.dividerColor = dividerColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final Paint paint = new Paint();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The vertical strip spans the child's height including margins, trimmed by startInset
            // at both ends, and sits just past the right margin, dividerSize dp wide.
            final int top = child.getTop() - params.topMargin + DensityUtils.dpToPx(parent.getContext(), startInset);
            final int bottom = child.getBottom() + params.bottomMargin - DensityUtils.dpToPx(parent.getContext(), startInset);
            final int left = child.getRight() + params.rightMargin;
            final int right = left + DensityUtils.dpToPx(parent.getContext(), dividerSize);

            // The check compares resource ids, so only a color id other than R.color.transparent
            // fills the untrimmed strip; the trimmed ends then show the background color.
            if (backgroundColor != R.color.transparent) {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), backgroundColor));
                c.drawRect(left, child.getTop() - params.topMargin, right, child.getBottom() + params.bottomMargin, paint);

                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(left, top, right, bottom, paint);
            } else {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final Paint paint = new Paint();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin + DensityUtils.dpToPx(parent.getContext(), endInset);
            // The right end is extended by dividerSize so the horizontal strip also covers the
            // corner below the neighbouring vertical strip; with no inset it ends dividerSize dp
            // past the right margin.
            final int right = child.getRight() + params.rightMargin + DensityUtils.dpToPx(parent.getContext(), dividerSize) - DensityUtils.dpToPx(parent.getContext(), endInset);
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + DensityUtils.dpToPx(parent.getContext(), dividerSize);

            if (backgroundColor != R.color.transparent) {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), backgroundColor));
                c.drawRect(child.getLeft() - params.leftMargin, top, child.getRight() + params.rightMargin, bottom, paint);

                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(left, top, right, bottom, paint);
            } else {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter's full item count rather than the visible children, so the last row is
        // judged over the whole data set.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        int childPos = parent.getChildLayoutPosition(view);
        boolean isLastColumn = isLastColumn(parent, childPos, spanCount);
        boolean isLastRow = isLastRow(parent, childPos, spanCount, childCount);
        // With 3 spans and 7 items, position 2 gets only a bottom gap, position 6 (alone in the
        // last row) only a right gap, and position 0 both; an item in the last column and last row
        // gets no offset.
        if (isLastColumn) {
            if (!isLastRow) {
                outRect.set(0, 0, 0, DensityUtils.dpToPx(parent.getContext(), dividerSize));
            }
        } else {
            if (isLastRow(parent, childPos, spanCount, childCount)) {
                outRect.set(0, 0, DensityUtils.dpToPx(parent.getContext(), dividerSize), 0);
            } else {
                outRect.set(0, 0, DensityUtils.dpToPx(parent.getContext(), dividerSize), DensityUtils.dpToPx(parent.getContext(), dividerSize));
            }
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Treats each item as one span wide: with 4 spans, positions 3, 7 and 11 are last in
            // their rows.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row holds childCount % spanCount items, or a full spanCount when that is 0;
            // with 4 spans, 10 items give positions 8 and 9, and 8 items give positions 4 to 7.
            int lastRowCount = childCount % spanCount;
            if (pos >= childCount - (lastRowCount == 0 ? spanCount : lastRowCount))
                return true;
        }
        return false;
    }

    /**
     * Defaults are a 0.5 dp divider, no insets, the light divider color and a transparent
     * background; only the size and color have setters.
     */
    public static class Builder {
        //divider size
        private float dividerSize = 0.5f;

        //start/end
        private float startInset = 0;
        private float endInset = 0;

        @ColorRes
        private int dividerColor = R.color.light_divider_assist;

        @ColorRes
        private int backgroundColor = R.color.transparent;

        public GridItemDecoration.Builder setDividerSize(float dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public GridItemDecoration.Builder setDividerColor(@ColorRes int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(dividerSize, startInset, endInset, dividerColor, backgroundColor);
        }
    }
}
