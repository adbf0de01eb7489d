/*
 * A horizontal scroll view that scrolls in step with the others registered in the same
 * ScrollerCache. Attaching a cache adds this view to the cache's list and moves it to the cache's
 * last position. Each scroll pushes the new offset to every other view in the list and stores it
 * in the cache, so views attached later can catch up.
 */
package com.tellabex.common.view.widge.scrollerpanel

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 有联动效果的hsv
 */
class HorizontalScrollViewCompat(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : HorizontalScrollView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    var scrollerCache: ScrollerCache? = null
        set(value) {
            if (value != null) {
                value.scrollViews.add(this)
                if (scrollX != value.scrollX || scrollY != value.scrollY) {
                    // The catch-up scroll is posted 50 ms later rather than applied inside the
                    // setter.
                    postDelayed({ scrollTo(value.scrollX, value.scrollY) }, 50)
                }
            }
            field = value
        }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        scrollerCache?.scrollViews?.filter {
            this != it
        }?.forEach {
            it.scrollTo(l, t)
        }

        scrollerCache?.scrollX = l
        scrollerCache?.scrollY = t
    }

}
