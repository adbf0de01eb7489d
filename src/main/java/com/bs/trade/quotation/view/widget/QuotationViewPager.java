/*
 * Decides whether this pager, an outer ViewPager or a banner gets a horizontal swipe.
 * onInterceptTouchEvent records the down point in lastX and lastY and classifies each move as
 * horizontal or vertical. onTouchEvent reads the same fields and flags, so its deltas are measured
 * from the point the intercept pass saw. On the first page, a rightward horizontal drag is
 * forwarded to the nearest ancestor ViewPager and reported as unconsumed.
 */
package com.bs.trade.quotation.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.youth.banner.Banner;

/**
 * 嵌套使用的ViewPager：横向滑动落在banner上时不拦截，
 * 在第1项向右滑动时把事件交给外层的ViewPager。
 */
public class QuotationViewPager extends ViewPager {

  /**
   * A movement of 15 pixels or less on an axis never classifies a drag.
   */
  private int touchSlop;

  private boolean isHorizontalDrag;

  private boolean isVerticalDrag;

  private boolean isSwipingRight;

  private int lastX;
  private int lastY;

  public QuotationViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTouchSlop(context);
  }

  private void initTouchSlop(Context context) {
    touchSlop = 15;
  }

  /**
   * On page 0 during a rightward horizontal drag, the event still reaches this pager but false is
   * returned, so the parents treat it as not handled.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (getCurrentItem() == 0 && isSwipingRight && isHorizontalDrag) {
      super.dispatchTouchEvent(ev);
      return false;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    int action = event.getAction();

    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        lastX = x;
        lastY = y;
        resetDragState();
        break;
      case MotionEvent.ACTION_MOVE:
        int dX = x - lastX;
        int dY = y - lastY;
        // Example: dX = 20 with dY = 5 marks a horizontal drag, and dX = 10 with dY = 30 a
        // vertical one. dX = 12 with dY = 8 leaves both flags as they were.
        if (Math.abs(dX) > touchSlop && Math.abs(dX) > Math.abs(dY)) {
          isHorizontalDrag = true;
          isVerticalDrag = false;
        }
        if (Math.abs(dY) > touchSlop && Math.abs(dY) > Math.abs(dX)) {
          isVerticalDrag = true;
          isHorizontalDrag = false;
        }
        // Direction is updated on every move, even one within the slop.
        isSwipingRight = dX > 0;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        lastY = y;
        lastX = x;
        resetDragState();
    }
    // A horizontal drag is taken from the children unless the touch is over a Banner or BGABanner,
    // so the banner keeps its own swipe.
    if (isHorizontalDrag && !isBannerAt(this, (int) event.getRawX(), (int) event.getRawY())) {
      super.onInterceptTouchEvent(event);
      return true;
    } else if (isVerticalDrag) {
      super.onInterceptTouchEvent(event);
      return false;
    }
    return super.onInterceptTouchEvent(event);
  }

  private void resetDragState() {
    isHorizontalDrag = false;
    isVerticalDrag = false;
    isSwipingRight = false;
  }

  /**
   * Walks up from the view's parent to the first ViewPager ancestor, re-enables that ancestor's
   * interception and feeds it the event directly. If there is no such ancestor, nothing happens.
   */
  public void forwardTouchToParent(View view, MotionEvent motionEvent) {
    ViewParent parent = view.getParent();
    if (parent instanceof ViewPager) {
      parent.requestDisallowInterceptTouchEvent(false);
      ViewPager viewPager = (ViewPager) parent;
      viewPager.onTouchEvent(motionEvent);
      return;
    }
    if (parent != null) {
      forwardTouchToParent((View) parent, motionEvent);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();

    int action_code = action & MotionEvent.ACTION_MASK;
    int x = (int) event.getX();
    int y = (int) event.getY();

    switch (action_code) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        resetDragState();
        break;
      case MotionEvent.ACTION_MOVE:
        // Once a drag is horizontal, its direction stays fixed for the rest of the gesture.
        if (!isHorizontalDrag) {
          int dX = x - lastX;
          int dY = y - lastY;
          if (Math.abs(dX) > touchSlop && Math.abs(dX) > Math.abs(dY)) {
            isHorizontalDrag = true;
            isVerticalDrag = false;
          }
          if (Math.abs(dY) > touchSlop && Math.abs(dY) > Math.abs(dX)) {
            isVerticalDrag = true;
            isHorizontalDrag = false;
          }
          isSwipingRight = dX > 0;
        }
        if (isHorizontalDrag && getCurrentItem() == 0 && isSwipingRight) {
          forwardTouchToParent(this, event);
          return false;
        }
        break;
      case MotionEvent.ACTION_DOWN:
        // A down that arrives while the forwarded-drag state is still set is refused. In either
        // case the state is cleared for the next gesture.
        if (isHorizontalDrag && getCurrentItem() == 0 && isSwipingRight) {
          resetDragState();
          return false;
        } else {
          resetDragState();
        }
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * 指定位置是否为banner
   *
   * @param rawX 屏幕上的X坐标
   * @param rawY 屏幕上的Y坐标
   * @return true（该坐标落在banner区域） / false（坐标不在banner区域）
   */
  private boolean isBannerAt(View rootView, int rawX, int rawY) {
    View targetView = findViewAt(rootView, rawX, rawY);
    return isBanner(targetView);
  }

  /**
   * 该view是否是banner
   *
   * @return true （当前View是banner）/ false（当前View不是banner）
   */
  private boolean isBanner(View targetView) {
    return (targetView instanceof Banner || targetView instanceof BGABanner);
  }

  /**
   * 通过递归获取到指定View中包含该坐标的一个子节点
   *
   * @param rawX 屏幕上的X坐标
   * @param rawY 屏幕上的Y坐标
   * @return 非ViewGroup类型的View或banner，坐标不在其中时为null
   */
  private View findViewAt(View view, int rawX, int rawY) {
    //不是viewGroup或是banner就不需要递归了
    if (!(view instanceof ViewGroup) || isBanner(view)) {
      // Leaves and banners are tested against their visible rect. A banner is returned as a whole,
      // never one of its children.
      Rect rect = new Rect();
      view.getGlobalVisibleRect(rect);
      if (rect.contains(rawX, rawY)) {
        return view;
      }
      return null;
    }
    //类型转换
    ViewGroup viewGroup = (ViewGroup) view;
    //遍历子View
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      //递归
      View result = findViewAt(viewGroup.getChildAt(i), rawX, rawY);
      // The first child in index order that contains the point ends the search, so among
      // overlapping children the lower index wins.
      if (result != null) {
        return result;
      }
    }
    return null;
  }
}
