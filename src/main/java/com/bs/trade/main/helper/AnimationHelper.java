/*
 * Runs small view animations. animateChildren walks a ViewGroup tree and slides each TextView by
 * animating its top or bottom padding between 0 and the view's current height, and
 * flashBackgroundColor briefly pulses a view's background from the content colour to the window
 * colour and back. The padding animators are plain ValueAnimators whose update listener sets the
 * padding on every frame. The padding methods are reached through a lazily created shared
 * instance, while the colour flash is static.
 */
package com.bs.trade.main.helper;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 动画帮助类
 */
public class AnimationHelper {

    private static AnimationHelper instance;

    private AnimationHelper() {

    }

    public static AnimationHelper getInstance() {
        // Created on first use and reused after that.
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /**
     * @param viewGroup 要进行动画的viewGroup
     * @param isShow    显示动画还是隐藏动画
     * @param isUp      向上运动还是向下运动
     * @param duration  运动时间
     */
    public void animateChildren(final ViewGroup viewGroup, boolean isShow, boolean isUp,
                                int duration) {
        int childNum = viewGroup.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View view = viewGroup.getChildAt(i);
            // Recurses only into child ViewGroups that are VISIBLE, so hidden or gone branches
            // keep their padding unchanged.
            if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
                animateChildren((ViewGroup) view, isShow, isUp, duration);
            }
            // TextViews at every visited depth are animated; other leaf views are left alone.
            if (view instanceof TextView) {
                if (isUp) {
                    animateTextPaddingTop((TextView) view, isShow, duration);
                } else {
                    animateTextPaddingBottom((TextView) view, isShow, duration);
                }
            }
        }
    }


    /**
     * 上下移动的动画
     *
     * @param isShow 显示还是隐藏
     */
    public void animateTextPaddingTop(final TextView view, boolean isShow, int duration) {
        // Uses the height measured at call time; before layout it is 0, so the animation runs from
        // 0 to 0 and nothing moves.
        final int distance = view.getHeight();
        // Showing runs top padding from the full height down to 0, and hiding runs it from 0 up to
        // the height. For a 40px view, show animates 40 to 0.
        ValueAnimator objectAnimator = ObjectAnimator.ofInt(isShow ? distance : 0,
                isShow ? 0 : distance);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int top = (int) animation.getAnimatedValue();
                // Sets left, right and bottom padding to 0 on every frame, replacing any padding
                // the view had before.
                view.setPadding(0, top, 0, 0);
            }
        });
        objectAnimator.start();
    }

    public void animateTextPaddingBottom(final TextView view, boolean isShow, int duration) {
        final int distance = view.getHeight();
        // Mirror of the top version, but reversed: showing grows bottom padding from 0 to the
        // height, and hiding shrinks it back to 0.
        ValueAnimator objectAnimator = ObjectAnimator.ofInt(isShow ? 0 : distance,
                isShow ? distance : 0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int bottom = (int) animation.getAnimatedValue();
                view.setPadding(0, 0, 0, bottom);
            }
        });
        objectAnimator.start();
    }

    /**
     * 闪背景色
     */
    public static void flashBackgroundColor(View view) {
        int colorBgWindow = ColorHelper.getWindowBgColor();
        int colorBgContent = ColorHelper.getContentBgColor();
        // Three keyframes over 200ms: content colour, window colour, then content colour again, so
        // the view ends on its content background.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", colorBgContent, colorBgWindow, colorBgContent).setDuration(200);
        // ArgbEvaluator blends each colour channel separately; without it the ints would be
        // interpolated as plain numbers and pass through unrelated colours.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }
}
