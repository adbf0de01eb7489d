/*
 * Draws a horizontal separator under the items of a vertical RecyclerView. getItemOffsets reserves
 * dividerSize dp below every item, and onDraw paints a strip in that gap for visible children,
 * inset by startInset and endInset dp from the list's left and right edges. With a
 * BaseQuickAdapter it skips the header layout and leaves footerLayoutCount trailing children out.
 * A non-transparent background color first fills the full-width strip, with the inset divider
 * drawn over it. Instances are built through Builder, which defaults to a 0.5 dp divider and a 17
 * dp start inset.
 */
package com.bs.trade.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import skin.support.content.res.SkinCompatResources;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    //divider绘制
    private float dividerSize;
    private boolean showLastDivider;
    private float startInset;
    private float endInset;
    @ColorRes
    private int dividerColor;
    //背景色
    @ColorRes
    private int backgroundColor;

    private LinearDividerDecoration(float dividerSize, float startInset, float endInset, @ColorRes int dividerColor, boolean showLastDivider, @ColorRes int backgroundColor) {
        this.dividerSize = dividerSize;
        this.startInset = startInset;
        this.endInset = endInset;
        this.dividerColor = dividerColor;
        this.showLastDivider = showLastDivider;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int footerLayoutCount = 0;
        LinearLayout headerLayout = null;
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter adapter = ((BaseQuickAdapter) parent.getAdapter());
            int headerLayoutCount = adapter.getHeaderLayoutCount();
            footerLayoutCount = adapter.getFooterLayoutCount();
            if (headerLayoutCount > 0) {
                headerLayout = adapter.getHeaderLayout();
            }
        }
        // Only the leading children are drawn, leaving footerLayoutCount trailing ones out, and
        // one more when showLastDivider is true; for example, 10 visible children, 1 footer and
        // the flag set draw under the first 8.
        int childCount = parent.getChildCount() - footerLayoutCount - (showLastDivider ? 1 : 0);
        Paint paint = new Paint();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The header layout gets no divider; it is recognised by comparing its hash code with
            // each child's.
            if (headerLayout != null && headerLayout.hashCode() == child.hashCode()) {
                continue;
            }

            child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just below the child's bottom margin, inside the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + DensityUtils.dpToPx(parent.getContext(), dividerSize);

            if (backgroundColor != R.color.transparent) {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), backgroundColor));
                // The background spans the full measured width, so the inset ends of the divider
                // show this color.
                c.drawRect(0, top, parent.getMeasuredWidth(), bottom, paint);

                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(DensityUtils.dpToPx(parent.getContext(), startInset), top, parent.getMeasuredWidth() - DensityUtils.dpToPx(parent.getContext(), endInset), bottom, paint);
            } else {
                paint.setColor(SkinCompatResources.getColor(parent.getContext(), dividerColor));
                c.drawRect(DensityUtils.dpToPx(parent.getContext(), startInset), top, parent.getMeasuredWidth() - DensityUtils.dpToPx(parent.getContext(), endInset), top + DensityUtils.dpToPx(parent.getContext(), dividerSize), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the bottom gap, headers and footers included, even those for which
        // onDraw paints nothing.
        outRect.set(0, 0, 0, DensityUtils.dpToPx(parent.getContext(), dividerSize));
    }

    public static class Builder {
        //divider size
        private float dividerSize = 0.5f;
        //start/end
        private float startInset = 17f;
        private float endInset = 0;
        /**
         * False by default, so no extra trailing child is dropped from drawing.
         */
        private boolean showLastDivider = false;
        @ColorRes
        private int dividerColor = R.color.light_divider_assist;

        //背景色
        @ColorRes
        private int backgroundColor = R.color.transparent;

        public LinearDividerDecoration.Builder setDividerSize(float dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public LinearDividerDecoration.Builder setStartInset(float startInset) {
            this.startInset = startInset;
            return this;
        }

        public LinearDividerDecoration.Builder setEndInset(float endInset) {
            this.endInset = endInset;
            return this;
        }

        public LinearDividerDecoration.Builder setShowLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return this;
        }

        public LinearDividerDecoration.Builder setDividerColor(@ColorRes int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public LinearDividerDecoration.Builder setBackgroundColor(@ColorRes int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public LinearDividerDecoration build() {
            return new LinearDividerDecoration(dividerSize, startInset, endInset, dividerColor, showLastDivider, backgroundColor);
        }
    }
}
