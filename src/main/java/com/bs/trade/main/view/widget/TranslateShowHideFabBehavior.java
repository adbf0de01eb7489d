/*
 * A CoordinatorLayout behavior that slides a FloatingActionButton down out of view, or back up, as
 * vertical nested scrolling happens. onStartNestedScroll accepts only vertical scrolls, and
 * onNestedScroll picks hide or show from the consumed and unconsumed distances. The animating
 * flag, set by the hide animation's listener, keeps a hide from being started again while one is
 * running.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.bs.trade.quotation.view.widget.AppBarRecyclerView;

/**
 * 根据纵向嵌套滚动平移显示或隐藏 FloatingActionButton
 */

public class TranslateShowHideFabBehavior extends FloatingActionButton.Behavior {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * This constructor lets the behavior be named in a layout_behavior attribute; its arguments
     * are not used.
     */
    public TranslateShowHideFabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    private boolean animating = false;

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Any scroll from an AppBarRecyclerView hides the button, whatever the direction.
        if( target instanceof AppBarRecyclerView && child != null){
            hide(child);
        }
        // Show after a fully consumed positive dy while the button is not visible. Hide when
        // nothing was consumed and the leftover dy is negative, but only while the button is
        // visible and not already hiding.
        if (dyConsumed > 0 && dyUnconsumed == 0 && child.getVisibility() != View.VISIBLE) {
            show(child);
        } else if (dyConsumed == 0 && dyUnconsumed < 0 && !animating && child.getVisibility() == View.VISIBLE) {
            hide(child);
        }
    }

    private void hide(final FloatingActionButton child){
        if (Build.VERSION.SDK_INT >= 14) {
            // Slides the button down by 1.5 times its height, for example 84 px for a 56 px
            // button, and makes it INVISIBLE when the slide ends; a cancel only clears the flag.
            ViewCompat.animate(child).translationY((int) (child.getHeight() * 1.5)).setInterpolator(interpolator).withLayer().
                    setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            animating = false;

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                            view.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

    private void show(FloatingActionButton child){
        child.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 14) {

            // Moves it back to its normal position (zero offset).
            ViewCompat.animate(child).translationY(0).setInterpolator(interpolator).withLayer().setListener(null).start();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Uses equality, so a scroll that reports both axes is not accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

}
