/*
 * A LinearLayoutManager that sizes its RecyclerView by measuring every adapter item. onMeasure
 * passes each position to measureChild, which fetches the view from the recycler, measures it,
 * writes its size plus margins into the shared childSize array and recycles it. The sizes are
 * summed along the layout orientation. The cross-axis size is taken from the first item, and an
 * exact height spec overrides the summed height.
 */
package com.tellabex.common.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch buffer of {width, height} written by measureChild and read right after by onMeasure.
     * If measuring an item throws, the previous item's values stay in it and are counted again.
     */
    private int childSize[] = new int[2];

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is bound and measured on each measure pass, so the cost grows with the item
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            try {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i,
                        View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException e) {
                // 捕捉RecyclerView数组下标越界异常
                LogUtils.logException(e, e.getMessage());
                e.printStackTrace();
            }

            // 记录大小
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Horizontal example: items 100, 80 and 120 px wide including margins give width
                // 300, and height is the first item's height.
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // Vertical example: items 40, 50 and 60 px tall including margins give height 150
                // when the height spec is not EXACTLY, and width is the first item's width.
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // 高度是EXACTLY直接拿大小，否则用子View所占的高度
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(widthSpec, height); // 保存当前宽高
    }

    /**
     * 测量每个子View 宽高
     */
    private void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec, int[] dimensions) {
        // getViewForPosition binds the adapter item at this position; recycleView afterwards hands
        // the view back so later layout can reuse it.
        View view = recycler.getViewForPosition(position); // 从缓存中取出view
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            // The item's height spec comes from the given spec minus vertical padding and the
            // item's layout height, while the width spec is passed through unchanged.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            // 测量出itemview的大小
            view.measure(widthSpec, childHeightSpec);
            // 根据margin来计算view实际占去的大小
            dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout uses the stock implementation; only measurement differs.
        super.onLayoutChildren(recycler, state);
    }
}
