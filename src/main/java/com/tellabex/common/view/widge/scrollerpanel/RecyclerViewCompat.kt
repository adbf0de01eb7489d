/*
 * A RecyclerView that intercepts a drag only when the drag runs along the axis its layout manager
 * can scroll. A vertical list inside horizontally scrolling rows therefore passes sideways drags
 * to its children. It follows one active pointer, resets it on down and on pointer down, and
 * compares each move with the previous one until the list itself is dragging.
 */
package com.tellabex.common.view.widge.scrollerpanel

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * rv的事件拦截
 */
class RecyclerViewCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null,defStyle:Int = 0) :RecyclerView(context,attrs,defStyle){
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    /**
     * A move whose active pointer is no longer in the event returns false.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        e?: return false
        when(e.action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before rounding pushes values up, for example 10.2 → round(10.7) = 11
                // and 10.5 → 11.
                lastTouchX = Math.round(e.x + 0.5f)
                lastTouchY = Math.round(e.y + 0.5f)

                // Stops any fling, so a touch during a fling halts the list instead of letting it
                // coast.
                stopScroll()
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {

                // The newly added pointer becomes the one followed on later moves.
                activePointerId = e.getPointerId(e.actionIndex)
                lastTouchX = Math.round(e.getX(e.actionIndex) + 0.5f)
                lastTouchY = Math.round(e.getY(e.actionIndex) + 0.5f)
                stopScroll()
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {

                val index = e.findPointerIndex(activePointerId)
                if (index < 0)
                    return false

                val x = Math.round(e.getX(index) + 0.5f)
                val y = Math.round(e.getY(index) + 0.5f)
                // Once the list is already dragging, the direction test is skipped and
                // RecyclerView handles the move.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY
                    // intercept only when the dominant direction matches what the layout manager can scroll
                    val startScroll = layoutManager!!.canScrollHorizontally() && Math.abs(dx) > Math.abs(dy) ||
                            layoutManager!!.canScrollVertically() && Math.abs(dy) > Math.abs(dx)
                    // Updated on every move, so dx and dy are measured between consecutive events.
                    // For example, with a vertical layout manager a step of dx = 12 and dy = 5
                    // makes startScroll false, so the move is not intercepted.
                    lastTouchX = x
                    lastTouchY = y
                    return startScroll && super.onInterceptTouchEvent(e)
                }
                return super.onInterceptTouchEvent(e)

            }
            else -> return super.onInterceptTouchEvent(e)
        }
    }

}
