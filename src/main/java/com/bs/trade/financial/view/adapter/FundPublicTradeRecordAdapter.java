/*
 * Binds the trade records of a public fund position: a divider on every row but the last, product
 * name, tips text and a cancel button, then an amount, unit and flag icon picked by orderType.
 * Clicks on the cancel button are registered as child clicks, so they reach the adapter's
 * item-child click listener rather than the row click.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;

import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FundPublicTradeRecordAdapter extends LoadMoreBaseAdapter<FundPublicPositionTradeBean.DataBean> {

    public FundPublicTradeRecordAdapter() {
        super(R.layout.item_fund_public_detail_trade_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPublicPositionTradeBean.DataBean dataBean) {
        // The last data index hides the divider and every other row shows it; with three items,
        // position 2 hides it while 0 and 1 show it.
        if(helper.getAdapterPosition() == getData().size() - 1)helper.setVisible(R.id.public_divider_view,false);
        else helper.setVisible(R.id.public_divider_view,true);

        // From the list-page version: the product name, the header row hidden on the first row,
        // and the cancel button on orders that can still be cancelled.
        helper.addOnClickListener(R.id.tv_cancel_order);
        helper.setGone(R.id.ll_trade_record, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_profit_range, dataBean.getProductName());
        helper.setGone(R.id.tv_cancel_order, dataBean.isCancelStatus());
        // The tips string goes into the order-time view; no time field of the bean is read here.
        helper.setText(R.id.tv_order_time, dataBean.getTips());

        String orderType = dataBean.getOrderType();
        // Cleared first, so an empty or unknown orderType leaves no stale values on a recycled row.
        helper.setText(R.id.tv_order_value, "");
        helper.setText(R.id.tv_order_currency, "");
        helper.setImageResource(R.id.iv_order_flag, 0);
        helper.setVisible(R.id.iv_goto, false);
        // A null or empty orderType returns here with the fields already cleared, because a switch
        // on a null String would throw NullPointerException.
        if(TextUtils.isEmpty(orderType)) return;

        // Only types "1" and "2" show the go-to arrow; "1" and "3" show a currency amount from
        // subscribeAmount or amount, while "2", "4" and "5" show a count through formatPercent0
        // with the unit string.
        switch (orderType) {
            case "1"://购买
                helper.setText(R.id.tv_order_value, NumberFormatter.formatInteger(dataBean.getSubscribeAmount()));
                helper.setText(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(dataBean.getCurrency()));
                helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_apply);
                helper.setVisible(R.id.iv_goto,true);
                break;
            case "2"://赎回
                // Reads redemptionShare, not units as types "4" and "5" do.
                helper.setText(R.id.tv_order_value, NumberFormatter.formatPercent0(dataBean.getRedemptionShare()));
                helper.setText(R.id.tv_order_currency, R.string.financial_unit);
                helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_redeem);
                helper.setVisible(R.id.iv_goto,true);

                break;
            case "3"://现金分红
                // Type "3" shares the bonus icon with type "4" but shows a currency amount instead
                // of units.
                helper.setText(R.id.tv_order_value, NumberFormatter.formatInteger(dataBean.getAmount()));
                helper.setText(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(dataBean.getCurrency()));
                helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_bouns);
                helper.setVisible(R.id.iv_goto,false);
                break;
            // Types "4" and "5" show units as shares; an unknown type leaves the row's fields
            // cleared.
            case "4":
                helper.setText(R.id.tv_order_value, NumberFormatter.formatPercent0(dataBean.getUnits()));
                helper.setText(R.id.tv_order_currency, R.string.financial_unit);
                helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_bouns);
                helper.setVisible(R.id.iv_goto,false);
                break;

            case "5":
                helper.setText(R.id.tv_order_value, NumberFormatter.formatPercent0(dataBean.getUnits()));
                helper.setText(R.id.tv_order_currency, R.string.financial_unit);
                // Type "5" differs from "4" only in its icon.
                helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_give);
                helper.setVisible(R.id.iv_goto,false);
                break;
        }
    }
}
