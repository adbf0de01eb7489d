/*
 * Shows a bottom action sheet inside the host activity's content view rather than in a separate
 * window. The constructor stores the items, then, given a non-null activity, initViews inflates
 * the overlay root and the sheet layout, builds one button per item and wires the cancel row.
 * initAnimations then loads slide animations for the bottom gravity that initViews set. show()
 * attaches the root and plays the enter animation; dismiss() plays the exit animation and removes
 * the root once it finishes. Button taps dismiss first, then report the index and highlight that
 * button; cancel and background taps report nothing.
 */
package com.bs.trade.main.view.widget.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 仅用于actionsheet
 */

public class AlertView {
    private Activity activity;
    private Window window;
    private ViewGroup decorContainer;
    private ViewGroup alertRoot;
    private ViewGroup contentContainer;
    private Animation exitAnimation;
    private Animation enterAnimation;
    /**
     * Parameters for the sheet container: full width, its own height, pinned to the bottom of the
     * overlay.
     */
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private boolean cancelable = true;
    /**
     * Starts as CENTER, but initViews switches it to BOTTOM before the animations are resolved
     * from it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * True from the start of the exit animation until the root is removed, so repeated dismiss
     * calls in between are ignored.
     */
    private boolean dismissing;
    /**
     * Fixed-size list backed by the constructor's array; it stays null when that array is null,
     * and then no buttons are built.
     */
    private List<String> items;
    private LinearLayout buttonContainer;
    private OnItemClickListener listener;
    // 从第几个往后的都是特殊样式的destructive按钮
    private int destructiveFrom = -1;

    public AlertView(String[] items, Activity activity,
                     OnItemClickListener onItemClickListener) {
        // set listener
        this.listener = onItemClickListener;
        // set items
        setItems(items);
        // Without an activity no views or animations are created, so show, dismiss and isShowing
        // need a non-null activity.
        if (null != activity) {
            this.activity = activity;
            this.window = activity.getWindow();
            initViews();
            initAnimations();
        }
    }

    /**
     * Rebuilds all buttons so the new threshold takes effect; e.g. with four items and a value of
     * 2, the third and fourth buttons turn grey and lose their click listener. A value of -1 marks
     * none.
     */
    public void setDestructiveFrom(int destructiveFrom) {
        this.destructiveFrom = destructiveFrom;
        buildButtons();
    }

    /**
     * Highlights each button whose text equals title exactly; if several match, the last one stays
     * highlighted because each call resets the others. A blank title or empty list changes
     * nothing.
     */
    public void highlightTitle(String title) {
        if (null != activity) {
            highlightMatching(items, title);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    private void highlightMatching(List<String> items, String title) {
        if (!StringUtils.isBlank(title) && ListUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                if (title.equals(item)) {
                    highlightItem(i);
                }
            }

        }
    }

    protected void setItems(String[] arrs) {
        if (null != arrs) {
            items = Arrays.asList(arrs);
        }
    }

    /**
     * Inflates the overlay root without attaching it, so only show() puts it into the content
     * view. Tapping the outer container dismisses only when cancelable and currently shown.
     */
    protected void initViews() {
        LayoutInflater li = LayoutInflater.from(activity);
        decorContainer = (ViewGroup) window.getDecorView().findViewById(
                android.R.id.content);
        alertRoot = (ViewGroup) li.inflate(R.layout.selector_alertview,
                decorContainer, false);
        alertRoot.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) alertRoot
                .findViewById(R.id.content_container);
        FrameLayout flMain = alertRoot.findViewById(R.id.outmost_container);
        flMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && isShowing()) {
                    dismiss();
                }
            }
        });
        // Gravity is forced to BOTTOM here; initAnimations reads this value, so it has to run
        // after initViews.
        contentParams.gravity = Gravity.BOTTOM;
        contentContainer.setLayoutParams(contentParams);
        gravity = Gravity.BOTTOM;
        initLayout();
    }

    private void initButtons() {
        buttonContainer = (LinearLayout) contentContainer
                .findViewById(R.id.llContainer);

        buildButtons();
    }

    /**
     * Clears and recreates the button rows from items, so it can run again after settings change.
     */
    private void buildButtons() {
        if (!CollectionUtils.isNullOrEmpty(items)) {
            buttonContainer.removeAllViews();
            buttonContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                View button = LayoutInflater.from(activity).inflate(R.layout
                        .selector_item_alertbutton, null);
                TextView tvButton = button.findViewById(R.id.tvAlert);
                View vLine = button.findViewById(R.id.vLine);
                tvButton.setText(items.get(i));
                if (destructiveFrom != -1 && i >= destructiveFrom) {
                    tvButton.setTextColor(ColorHelper.getSkinColor(R.color.light_text_5));
                    // 去掉按钮的press样式，且不可点击
                    tvButton.setBackgroundColor(ColorHelper.getSkinColor(R.color
                            .light_bg_content_pressed));
                    button.setOnClickListener(null);
                } else {
                    tvButton.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
                    tvButton.setBackgroundResource(R.drawable.light_bg_selector);
                    button.setOnClickListener(new ItemClickListener(i));
                }
                buttonContainer.addView(button);
                // gone or line
                if (i < items.size() - 1) {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Colors the button at index with the primary color and restores every other button to its
     * normal or destructive color. Does nothing when the sheet is not cancelable or before the
     * buttons exist.
     */
    private void highlightItem(int index) {
        if (cancelable && null != buttonContainer) {
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                LinearLayout buttonParent = (LinearLayout) buttonContainer.getChildAt(i);
                TextView tvButton = buttonParent.findViewById(R.id.tvAlert);
                if (i == index) {
                    tvButton.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                } else {
                    // 未选中的按钮恢复原来的文字颜色
                    tvButton.setTextColor(ColorHelper.getSkinColor(
                            (destructiveFrom != -1 && i >= destructiveFrom) ?
                                    R.color.light_text_5 : R.color.light_text_1));
                }
            }
        }
    }

    private void bindCancel() {
        TextView tvCancel = contentContainer.findViewById(R.id.tvAlertCancel);
        // Index -1 marks the cancel row, which closes the sheet without a callback.
        tvCancel.setOnClickListener(new ItemClickListener(-1));
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        private ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dismissal starts before the callback, so the listener runs while the exit animation
            // plays.
            dismiss();
            // 取消不回调
            if (position >= 0) {
                if (null != listener) {
                    listener.onItemClick(AlertView.this, position);
                }
                highlightItem(position);
            }
        }
    }

    private void initLayout() {
        LayoutInflater.from(activity).inflate(
                R.layout.selector_alertview_actionsheet, contentContainer);
        initButtons();
        bindCancel();
    }

    private void initAnimations() {
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        attachView(alertRoot);
    }

    /**
     * Shown means the overlay's outer container is present in the content view; this stays true
     * during the exit animation until the posted removal runs.
     */
    public boolean isShowing() {
        return decorContainer.findViewById(R.id.outmost_container) != null;
    }

    private void attachView(View alertRoot) {
        decorContainer.addView(alertRoot);
        contentContainer.startAnimation(enterAnimation);
    }


    public void dismiss() {
        if (dismissing) {
            return;
        }
        // Dismiss dialog, when disappear-animation end.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Removal is posted to a later pass of the message loop instead of running inside
                // the animation callback, and only then is dismissing cleared.
                decorContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        decorContainer.removeView(alertRoot);
                        dismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });
        // The animation listener is replaced on each call, so only the latest dismiss governs
        // removal.
        contentContainer.startAnimation(exitAnimation);
        dismissing = true;
    }

    private Animation createEnterAnimation() {
        int animRes = AnimationResolver.resolveAnimRes(gravity, true);
        return AnimationUtils.loadAnimation(activity, animRes);
    }

    private Animation createExitAnimation() {
        int animRes = AnimationResolver.resolveAnimRes(gravity, false);
        return AnimationUtils.loadAnimation(activity, animRes);
    }


    public interface OnItemClickListener {
        public void onItemClick(Object o, int position);
    }
}
