/*
 * Shows an order confirmation body inside a BaseDialog: createBodyView inflates the layout,
 * bindBodyViews binds its views to the fields, and after that bindNotice copies an
 * EntrustNoticeBean into them. The notice type decides which extra rows appear, and a shortfall
 * line is shown for some buy orders.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.helper.TradeFormatUtils;

public class OrderAlertDialog extends BaseDialog {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
    @BindView(R.id.llBalanceTip)
    LinearLayout llBalanceTip;
    @BindView(R.id.llWarrantTip)
    LinearLayout llWarrantTip;

    public OrderAlertDialog(Context context) {
        super(context);
    }

    /**
     * Needs the views bound first; called earlier, every field is still null. A revert notice
     * shows the left amount and never the balance tip.
     */
    public void bindNotice(EntrustNoticeBean entrustNoticeBean) {
        tvTitle.setText(entrustNoticeBean.getTitle());
        tvType.setText(TradeFormatUtils.getOrderActionText(entrustNoticeBean.getType(), getContext()));
        tvStockName.setText(entrustNoticeBean.getStockName());
        tvAssetId.setText(entrustNoticeBean.getAssetId());
        tvPrice.setText(entrustNoticeBean.getPriceWithUnitName());
        tvOutPriceTip.setText(entrustNoticeBean.getOutMarketPriceTip());
        tvAllAmount.setText(entrustNoticeBean.getAllAmountWithUnitName());
        if ("revert".equals(entrustNoticeBean.getType())) {
            tvLeftAmount.setVisibility(View.VISIBLE);
            tvLeftAmount.setText(entrustNoticeBean.getLeftAmount());
            llBalanceTip.setVisibility(View.GONE);
        } else {
            tvLeftAmount.setVisibility(View.GONE);
            // The tip needs a buy order, a fund account type other than "0", and an order amount
            // above the cash enable amount; e.g. 1500 against 1000 shows a tip built from the
            // difference 500 and the amount unit name.
            if ("buy".equals(entrustNoticeBean.getType()) && !"0".equals(entrustNoticeBean.getFundAccountType()) && StringUtils.isGreaterThan(entrustNoticeBean.getOrderAmount(), entrustNoticeBean.getCashEnableAmount())) {
                llBalanceTip.setVisibility(View.VISIBLE);
                showBalanceTip(StringUtils.subtract(entrustNoticeBean.getOrderAmount(), entrustNoticeBean.getCashEnableAmount()),entrustNoticeBean.getAmountUnitName());
            } else {
                llBalanceTip.setVisibility(View.GONE);
            }
        }
        tvSum.setText(entrustNoticeBean.getSumWithUnitName());
        // The warrant tip row is hidden on every call, whatever the notice type.
        llWarrantTip.setVisibility(View.GONE);
    }

    @Override
    View createBodyView() {
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // against a container at this point.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_order_dialog_body_layout, null);
    }

    @Override
    void bindBodyViews(View view) {
        ButterKnife.bind(this, view);
    }

    void showBalanceTip(String str,String unitName) {
        // The balance_not_enough string is formatted with two arguments, filled in order with the
        // shortfall and the unit name.
        tvBalanceTip.setText(String.format(getContext().getResources().getString(R.string.balance_not_enough), str,unitName));
    }

}
