/*
 * Shows one in-app message banner at a time, held by the single enum constant. show cancels any
 * pending auto-dismiss timer, dismisses the current popup, builds a new PopupWindow at the top of
 * the activity's window and starts a fresh five-second timer. The popup closes on the close icon,
 * a swipe in any direction, or an outside touch. It also closes on a tap, which first tracks and
 * routes the message, or when the timer fires while the activity is alive. The activity is passed
 * weakly so this long-lived singleton does not hold it.
 */
package com.bs.trade.main.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.qiniu.util.UIUtil;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.PushMsgHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 应用内顶部消息弹窗
 */

public enum MsgPopup {

    SINGLETON;

    /**
     * The popup on screen, or null after a successful dismiss.
     */
    private PopupWindow mPopupWindow;

    private Subscription dismissSubscription;


    public void show(WeakReference<Activity> activity, PushMsgBean msg) {
        // Nothing is shown for a collected or finishing activity.
        if (activity.get() == null || activity.get().isFinishing()) {
            return;
        }
        //时间重置
        if (dismissSubscription != null && !dismissSubscription.isUnsubscribed()) {
            // Cancelling the old timer keeps it from closing the new popup early. If popup A shows
            // at 0 s and B at 3 s, B closes at 8 s, not at 5 s.
            dismissSubscription.unsubscribe();
        }

        // Remove any popup still showing before mPopupWindow is replaced.
        dismiss();
        View contentView = LayoutInflater.from(activity.get()).inflate(R.layout.popup_msg, null);
        FrameLayout flHolder = (FrameLayout) ViewUtils.findView(contentView, R.id.fl_holder);
        ImageView ivClose = (ImageView) ViewUtils.findView(contentView, R.id.iv_close);
        TextView tvTitle = (TextView) ViewUtils.findView(contentView, R.id.tv_msg_title);
        TextView tvContent = (TextView) ViewUtils.findView(contentView, R.id.tv_msg_content);
        // Without a title, the body goes in the title view and the content view is hidden. The
        // bottom padding is then 15 dp, against 8 dp above the body when both show.
        if (TextUtils.isEmpty(msg.getTitle())) {
            tvContent.setVisibility(View.GONE);
            tvTitle.setText(msg.getBody());
            tvTitle.setPadding(DensityUtils.dp2px(activity.get(), 20F), DensityUtils.dp2px(activity.get(), 15F), 0, DensityUtils.dp2px(activity.get(), 15F));
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvTitle.setText(msg.getTitle());
            tvContent.setText(msg.getBody());
            tvTitle.setPadding(DensityUtils.dp2px(activity.get(), 20F), DensityUtils.dp2px(activity.get(), 15F), 0, DensityUtils.dp2px(activity.get(), 8F));
        }
        // The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Sets a background drawable wrapping a null bitmap. PopupWindow handles outside touches
        // through its background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(UIUtil.getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.MsgPopup);

        SwipeDismissBehavior<FrameLayout> swipeDismissBehavior = new SwipeDismissBehavior<>();
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);

        // fl_holder's parent in the layout must be a CoordinatorLayout, or this cast throws; the
        // swipe behaviour acts only under one.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) flHolder.getLayoutParams();
        // A completed swipe closes the popup; drag state changes are ignored.
        swipeDismissBehavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                dismiss();
            }

            @Override
            public void onDragStateChanged(int state) {

            }
        });
        layoutParams.setBehavior(swipeDismissBehavior);
        //触发隐藏事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //触发点击事件
        flHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the tap, opens the message's target, then closes the popup.
                PushMsgHelper.trackPushClick(activity.get(), msg, "Android-应用内顶部弹框");
                NavigationHelper.handlePushMessage(activity.get(), msg);
                dismiss();
            }
        });

        // Anchored to the activity's decor view at the top, spanning the full width.
        mPopupWindow.showAtLocation(activity.get().getWindow().getDecorView(), Gravity.TOP, 0, 0);

        //5s 后弹窗自动消失
        dismissSubscription = Observable.just("")
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Observable.just completes right after its one item, and delay postpones
                        // that completion, so this runs on the main thread 5 s after show. It is
                        // skipped when the activity is gone or finishing.
                        if (activity.get() != null && !activity.get().isFinishing()) {
                            dismiss();
                        }
                    }


                });
    }


    private void dismiss() {
        // Only a showing popup is dismissed and cleared. One that is not showing keeps its
        // reference until the next show replaces it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                // If dismiss throws, the exception is printed and mPopupWindow is not cleared.
                mPopupWindow.dismiss();
                mPopupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
