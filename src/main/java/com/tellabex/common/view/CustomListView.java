/*
 * ListView that can measure to its full content height instead of scrolling, switched by
 * setIsScroll.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    private boolean isScroll = true;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When not scrolling, an AT_MOST spec with a huge size lets ListView measure every row;
        // MAX_VALUE >> 2 keeps the size inside MeasureSpec's 30-bit size field.
        heightMeasureSpec = isScroll ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsScroll(boolean scrollable) {
        isScroll = scrollable;
    }
}
