/*
 * Item animator for quote rows. Removals fade out, additions fade in, and changes swap old for new
 * holders instantly. Rises and falls are marked by a gradient background that fades while
 * stretching sideways. Additions read the flash colour and type from a string tag on the item
 * view, while changes read the sign of the change-percent text. Each animated holder stays in its
 * pending list until its end callback, which then calls dispatchFinishedWhenDone.
 */
package com.bs.trade.quotation.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellabex.common.animator.BaseItemAnimator;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.format.PriceFormatter;

public class QuoteItemAnimator extends BaseItemAnimator {

    /**
     * Fades the row to 0 over the remove duration. Alpha is reset to 1 on end so the recycled view
     * is not left invisible, and the holder leaves pendingRemovals only after
     * dispatchRemoveFinished.
     */
    @Override
    public void animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        pendingRemovals.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0).setListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                ViewCompat.setAlpha(view, 1);
                dispatchRemoveFinished(holder);
                pendingRemovals.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /*
    item 出现的时候背景闪烁
     */
    @Override
    public void animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // The tag must be a String or null, since any other type makes this cast throw. A blank
        // tag returns before the holder joins pendingAdditions, so no add animation runs.
        String pro = (String) view.getTag();
        if (StringUtils.isBlank(pro)) {
            return;
        }
        // Expects "colour_type": "red_1" splits into "red" and "1", and a tag that does not split
        // into exactly two parts returns early.
        String[] proList = pro.split("_");
        if (proList.length != 2) {
            return;
        }

        final int bgType;
        // A non-numeric type part, as in "red_x", falls back to 0, which gets only the fade-in.
        if (PriceFormatter.isNumeric(proList[1])) {
            bgType = Integer.parseInt(proList[1]);
        } else {
            bgType = 0;
        }

        pendingAdditions.add(holder);

        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        animation.alpha(1).setDuration(getAddDuration()).setListener(new BaseItemAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                ViewCompat.setAlpha(view, 1);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                dispatchAddFinished(holder);
                pendingAdditions.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
        // Type 1 needs the holder to be a BaseViewHolder, since the cast throws otherwise. "red"
        // picks the up gradient and any other colour, as in "green_1", the down one. The
        // background then fades from 1 to 0 while stretching to five times its width over 300 ms.
        if (bgType == 1) {  //渐变红色和绿色
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            final ImageView bg = viewHolder.getView(R.id.ivBackground);
            // Returning here leaves the fade-in started above running, and its end callback still
            // clears the pending entry.
            if (bg == null) {
                return;
            }

            if ("red".equals(proList[0])) {
                bg.setImageResource(ColorHelper.getUpGradientRes());
            } else {
                bg.setImageResource(ColorHelper.getDownGradientRes());
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(bg, "scaleX", 1f, 5f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, anim3);
            animatorSet.setDuration(300).start();


        }

    }

    /**
     * Both holders animate with zero duration, so the swap is instant; each sits in pendingChanges
     * until its end callback clears it.
     */
    @Override
    public void animateChange(final ChangeInfo changeInfo) {
        final View view1 = changeInfo.oldHolder == null ? null : changeInfo.oldHolder.itemView;
        final View view2 = changeInfo.newHolder == null ? null : changeInfo.newHolder.itemView;
        if (view1 != null) {
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view1).setDuration(0);
            pendingChanges.add(changeInfo.oldHolder);
            // Moves the old view by the layout delta while alpha 0 hides it: fromY 120 and toY 240
            // gives translationY 120. The end callback zeroes the translation and restores alpha
            // so the view is clean for reuse.
            animation.translationX(changeInfo.toX - changeInfo.fromX);
            animation.translationY(changeInfo.toY - changeInfo.fromY);
            animation.alpha(0).setListener(new BaseItemAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(changeInfo.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    animation.setListener(null);
                    ViewCompat.setAlpha(view, 1);
                    ViewCompat.setTranslationX(view, 0);
                    ViewCompat.setTranslationY(view, 0);
                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    pendingChanges.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }

        if (view2 != null) {
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view2);
            pendingChanges.add(changeInfo.newHolder);

            // The new view is placed at zero translation and full alpha at once.
            animation.translationX( 0).translationY( 0).setDuration( 0).alpha( 1).setListener(new BaseItemAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    dispatchChangeStarting(changeInfo.newHolder, false);
                }

                @Override
                public void onAnimationEnd(View view) {
                    animation.setListener(null);
                    ViewCompat.setAlpha(view2, 1);
                    ViewCompat.setTranslationX(view2, 0);
                    ViewCompat.setTranslationY(view2, 0);
                    dispatchChangeFinished(changeInfo.newHolder, false);
                    pendingChanges.remove(changeInfo.newHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();

            //按涨跌幅的正负号播放背景闪烁动画
            BaseViewHolder viewHolder = (BaseViewHolder) changeInfo.newHolder;
            // The cast above requires the new holder to be a BaseViewHolder; rows lacking the
            // background or percent view skip the flash.
            ImageView bg = viewHolder.getView(R.id.ivBackground);
            TextView tvPriceChangePercent = viewHolder.getView(R.id.tvPriceChangePercent);
            if (bg == null || tvPriceChangePercent == null) {
                return;
            }
            String changePercent = StringUtils.toNonNullString(tvPriceChangePercent.getText().toString());
            // Only the leading sign decides: "+1.25%" flashes the up gradient and "-0.80%" the
            // down one. Exactly "+0", an unsigned value such as "0.00%", or empty text returns
            // with no flash, though "+0.00%" still flashes up.
            if (changePercent.startsWith("+") && !"+0".equals(changePercent)) {
                bg.setImageResource(ColorHelper.getUpGradientRes());
            } else if (changePercent.startsWith("-") && !"+0".equals(changePercent)) {
                bg.setImageResource(ColorHelper.getDownGradientRes());
            } else {
                return;
            }
            // Same flash as for additions: scaleX 1 to 5 and alpha 1 to 0 together over 300 ms.
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(bg, "scaleX", 1f, 5f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, anim3);
            animatorSet.setDuration(300).start();

        }
    }

}
