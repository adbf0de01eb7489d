/*
 * Renders the body of an order confirmation dialog from an EntrustNoticeBean. The constructor
 * inflates the layout into this view and binds the fields, so the setters work right after
 * construction. setEntrustNoticeBean fills every text and chooses which tips to show: a
 * left-amount line for "revert" orders, and a balance-shortfall tip for "buy" orders with a fund
 * account type other than "0". updateCashEnableAmount writes a new cash value into the held bean
 * and renders it again. This lets the balance tip change from a calculating placeholder to a
 * shortfall figure.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.utils.BigDecimalUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.helper.TradeFormatUtils;

public class DialogOrderView extends LinearLayout {
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvAssetId)
    TextView tvAssetId;
    @BindView(R.id.tvStockName)
    TextView tvStockName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOutPriceTip)
    TextView tvOutPriceTip;
    @BindView(R.id.tvAllAmount)
    TextView tvAllAmount;
    @BindView(R.id.tvLeftAmount)
    TextView tvLeftAmount;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvBalanceTip)
    TextView tvBalanceTip;
    @BindView(R.id.tvTipTitle)
    TextView tvTipTitle;
    @BindView(R.id.llBalanceTip)
    LinearLayout llBalanceTip;
    @BindView(R.id.llWarrantTip)
    LinearLayout llWarrantTip;
    @BindView(R.id.tv_dark_tip)
    TextView tvDarkTip;

    /**
     * Holds the bean the caller passed in; updateCashEnableAmount later changes that same object.
     */
    private EntrustNoticeBean entrustNoticeBean;

    public DialogOrderView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.common_order_dialog_body_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed here.
     */
    public void setDarkTipVisible(Boolean isVisible) {
        if (isVisible) {
            tvDarkTip.setVisibility(VISIBLE);
        } else {
            tvDarkTip.setVisibility(GONE);
        }
    }

    /**
     * Must receive a non-null bean. Each call sets every field again, so calling it a second time
     * fully redraws the view.
     */
    public void setEntrustNoticeBean(EntrustNoticeBean entrustNoticeBean) {
        this.entrustNoticeBean = entrustNoticeBean;
        tvType.setText(TradeFormatUtils.getOrderActionText(entrustNoticeBean.getType(), getContext()));
        tvStockName.setText(entrustNoticeBean.getStockName());
        tvAssetId.setText(entrustNoticeBean.getAssetId());
        tvPrice.setText(entrustNoticeBean.getPriceWithUnitName());
        tvOutPriceTip.setText(entrustNoticeBean.getOutMarketPriceTip());
        tvAllAmount.setText(entrustNoticeBean.getAllAmountWithUnitName());
        // Revert orders show the remaining amount and never the balance tip.
        if ("revert".equals(entrustNoticeBean.getType())) {
            tvLeftAmount.setVisibility(VISIBLE);
            tvLeftAmount.setText(entrustNoticeBean.getLeftAmount());
            llBalanceTip.setVisibility(GONE);
        } else {
            tvLeftAmount.setVisibility(GONE);
            // The literals come first, so a null type or fund account type fails the test instead
            // of throwing.
            if ("buy".equals(entrustNoticeBean.getType()) && !"0".equals(entrustNoticeBean.getFundAccountType())) {
                // A null or empty cash amount means the available cash is not known yet. A
                // calculating placeholder shows until updateCashEnableAmount supplies a value.
                if (TextUtils.isEmpty(entrustNoticeBean.getCashEnableAmount())) {
                    llBalanceTip.setVisibility(VISIBLE);
                    showBalanceTip(getContext().getResources().getString(R.string.calculate_ing));
                } else if (BigDecimalUtils.isGreaterThan(entrustNoticeBean.getOrderAmount(), entrustNoticeBean.getCashEnableAmount())) {
                    llBalanceTip.setVisibility(VISIBLE);
                    // The text color is set only in this branch; the placeholder branch leaves
                    // whatever color the view already had.
                    tvBalanceTip.setTextColor(getContext().getResources().getColor(R.color.ui_assist));
                    showBalanceTip(BigDecimalUtils.subtractToString(entrustNoticeBean.getOrderAmount(),
                            entrustNoticeBean.getCashEnableAmount()));
                } else {
                    llBalanceTip.setVisibility(GONE);
                }
            } else {
                llBalanceTip.setVisibility(GONE);
            }
        }
        tvSum.setText(entrustNoticeBean.getSumWithUnitName());
        // Whatever the order type, this method always hides the warrant tip and the tip title.
        llWarrantTip.setVisibility(GONE);
        tvTipTitle.setVisibility(GONE);
    }


    /**
     * Does nothing until setEntrustNoticeBean has stored a bean.
     */
    public void updateCashEnableAmount(String cashEnableAmount) {
        if (entrustNoticeBean != null) {
            entrustNoticeBean.setCashEnableAmount(cashEnableAmount);
            setEntrustNoticeBean(entrustNoticeBean);
        }
    }

    /**
     * Substitutes the given text into the balance_not_enough_stock format string.
     */
    void showBalanceTip(String text) {
        tvBalanceTip.setText(String.format(getContext().getResources().getString(R.string.balance_not_enough_stock),
                text));
    }

}
