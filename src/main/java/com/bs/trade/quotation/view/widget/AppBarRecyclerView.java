/*
 * A RecyclerView that can report whether a point given in screen coordinates lies inside its
 * current on-screen bounds.
 */
package com.bs.trade.quotation.view.widget;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AppBarRecyclerView extends RecyclerView {

    public AppBarRecyclerView(Context context) {
        super(context);
    }

    public AppBarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    private RectF getScreenRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: at screen position (0, 200) with size 1080x600 the rect is (0, 200, 1080, 800).
        // RectF.contains counts the left and top edges as inside but not the right and bottom
        // ones, and an empty rect contains no point.
        return new RectF(location[0], location[1], location[0] + getWidth(),
                location[1] + getHeight());
    }

    /**
     * 判断给定的点是否为该view的内
     *
     * @param rawX x在屏幕中的坐标
     * @param rawY y在屏幕中的坐标
     * @return true表示位于其中
     */
    public boolean containsPoint(float rawX, float rawY) {
        return getScreenRect().contains(rawX, rawY);
    }
}
