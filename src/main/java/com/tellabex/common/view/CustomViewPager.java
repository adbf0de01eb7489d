/*
 * ViewPager whose swiping can be switched off and whose height can follow its tallest attached
 * page. With paging disabled both touch handlers return false, so swipes neither start nor get
 * intercepted. With autoHeight on, onMeasure measures every child and fixes the pager's height to
 * the largest.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tellabex.common.utils.LogUtils;

public class CustomViewPager extends ViewPager {

    private boolean autoHeight = false;
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try{
            // An IllegalArgumentException raised by ViewPager while intercepting is swallowed and
            // treated as not intercepting.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        }catch (IllegalArgumentException e){
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setAutoHeight(boolean isAutoHeight){
        autoHeight = isAutoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if(autoHeight){
            int maxHeight = 0;
            for(int i = 0; i < getChildCount(); i++){
                View view = getChildAt(i);
                // Only children currently attached are measured; with none, the height becomes
                // exactly 0.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if(h > maxHeight){
                    maxHeight = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        try{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (Exception e){
            LogUtils.log(e.getMessage());
        }

    }
}
