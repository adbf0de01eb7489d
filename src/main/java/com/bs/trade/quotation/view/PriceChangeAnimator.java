/*
 * Item animator for a quote list that swaps changed rows instantly and flashes a gradient on the
 * row's logo view to show whether the price rose or fell. For a change it hides the old holder and
 * shows the new one with zero-length alpha animations. Both holders are tracked in pendingChanges
 * until their end callbacks fire. Adds and removes run no animation.
 */
package com.bs.trade.quotation.view;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellabex.common.animator.BaseItemAnimator;
import com.tellabex.common.utils.BigDecimalUtils;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.quotation.view.adapter.QuotationPanelAdapter;

/**
 * 监听股票价格变化的动画
 */
public class PriceChangeAnimator extends BaseItemAnimator {

    /**
     * Empty body: new rows appear with no add animation.
     */
    @Override
    public void animateAdd(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void animateRemove(RecyclerView.ViewHolder holder) {
    }

    /**
     * Each non-null holder joins pendingChanges before its animation starts. It leaves only in
     * onAnimationEnd, after dispatchChangeFinished, and dispatchFinishedWhenDone is called after
     * each removal. The old view's alpha drops to 0 in zero time and is put back to 1 on end, so
     * the holder is visible again when reused.
     */
    @Override
    public void animateChange(final ChangeInfo changeInfo) {
        final View view1 = changeInfo.oldHolder == null ? null : changeInfo.oldHolder.itemView;
        final View view2 = changeInfo.newHolder == null ? null : changeInfo.newHolder.itemView;

        if (view1 != null) {
            pendingChanges.add(changeInfo.oldHolder);
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view1);
            animation.alpha(0).setDuration(0).setListener(new BaseItemAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(View view) {
                    animation.setListener(null);
                    ViewCompat.setAlpha(view, 1);
                    dispatchChangeFinished(changeInfo.oldHolder, false);
                    pendingChanges.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }

                @Override
                public void onAnimationCancel(View view) {
                    super.onAnimationCancel(view);
                }
            }).start();
        }
        // The new view is forced to full alpha at once; no translation is applied, so it stays
        // where layout put it.
        if (view2 != null) {
            pendingChanges.add(changeInfo.newHolder);
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view2);
            animation.alpha(1).setDuration(0).setListener(new BaseItemAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(View view) {
                    animation.setListener(null);
                    dispatchChangeFinished(changeInfo.newHolder, false);
                    pendingChanges.remove(changeInfo.newHolder);
                    dispatchFinishedWhenDone();
                }

                @Override
                public void onAnimationCancel(View view) {
                    super.onAnimationCancel(view);
                }
            }).start();
        }

        // The flash runs only when both holders are the panel adapter's item holders. Their price
        // texts are compared as decimals: old "10.50" and new "10.52" picks the up gradient, while
        // a lower or equal new price picks the down gradient.
        if (changeInfo.oldHolder instanceof QuotationPanelAdapter.ItemViewHolder && changeInfo.newHolder instanceof QuotationPanelAdapter.ItemViewHolder) {
            String oldPriceStr = ((QuotationPanelAdapter.ItemViewHolder)changeInfo.oldHolder).priceView.getText().toString();

            String newPriceStr = ((QuotationPanelAdapter.ItemViewHolder)changeInfo.newHolder).priceView.getText().toString();

            TextView priceView = ((QuotationPanelAdapter.ItemViewHolder) changeInfo.newHolder).priceView;
            ImageView ivLogo = ((QuotationPanelAdapter.ItemViewHolder) changeInfo.newHolder).logoView;

            if (ivLogo != null && priceView != null) {
                if (BigDecimalUtils.isGreaterThan(newPriceStr, oldPriceStr)) {
                    ivLogo.setImageResource(ColorHelper.getUpGradientRes());
                } else {
                    ivLogo.setImageResource(ColorHelper.getDownGradientRes());
                }
                // Alpha runs 0 to 1 to 0 over 1000 ms, so the logo fades in, fades out and ends
                // invisible until the next change.
                ObjectAnimator.ofFloat(ivLogo, "alpha", 0, 1, 0).setDuration(1000).start();
            }
        }
    }
}
