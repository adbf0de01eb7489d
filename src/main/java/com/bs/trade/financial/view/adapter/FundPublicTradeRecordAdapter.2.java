/*
 * Fills one row of the public fund trade record list from a DataBean. The product name and tips go
 * to their text views, and the cancel view's call depends on the item's cancel status. The order
 * type code then picks which amount field, formatter, unit text and flag drawable are passed for
 * the row.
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
        super(R.layout.item_fund_public_trade_record,null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FundPublicPositionTradeBean.DataBean item) {

        helper.a(R.id.tv_cancel_order);

        // The first adapter position passes false for the ll_trade_record view, and every later
        // position passes true.
        if (helper.getAdapterPosition() == 0) {
            helper.a(R.id.ll_trade_record, false);
        } else {
            helper.b(R.id.ll_trade_record, true);
        }

        helper.a(R.id.tv_profit_range, item.getProductName());

        helper.a(R.id.tv_order_time, item.getTips());
        // The order type is read once and used by both the empty check and the switch below.
        final String orderType = item.getOrderType();

        if (item.isCancelStatus()) {
            helper.b(R.id.tv_cancel_order, true);
        } else {
            helper.a(R.id.tv_cancel_order, false);
        }

        // These defaults run for every item before the type check. A reused view holder therefore
        // never keeps an earlier row's order values when the code returns early or matches no
        // case.
        helper.a(R.id.tv_order_value, "");
        helper.a(R.id.tv_order_currency, "");
        helper.b(R.id.iv_order_flag, 0);
        helper.b(R.id.iv_goto, false);

        // An empty order type returns here, leaving the value, currency, flag and arrow views
        // cleared as set just above.
        if (TextUtils.isEmpty(orderType)) {
            return;
        }

        // Codes other than "1" to "5" match no case and leave the order views cleared.
        switch (orderType) {
            case "1"://申购
                // A subscription shows the subscribe amount as an integer next to the currency
                // name looked up from the item's currency code.
                helper.a(R.id.tv_order_value, NumberFormatter.formatInteger(item.getSubscribeAmount()));
                helper.a(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(item.getCurrency()));
                helper.b(R.id.iv_order_flag, R.drawable.fund_flag_apply);
                helper.b(R.id.iv_goto, true);
                break;
            case "2"://赎回
                // A redemption shows the redemption share through formatPercent0 with the fixed
                // unit string in place of a currency.
                helper.a(R.id.tv_order_value, NumberFormatter.formatPercent0(item.getRedemptionShare()));
                helper.a(R.id.tv_order_currency, R.string.financial_unit);
                helper.b(R.id.iv_order_flag, R.drawable.fund_flag_redeem);
                helper.b(R.id.iv_goto, true);
                break;
            case "3"://分红
                // A dividend shows the amount with its currency, like a subscription, but passes
                // false for the arrow view.
                helper.a(R.id.tv_order_value, NumberFormatter.formatInteger(item.getAmount()));
                helper.a(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(item.getCurrency()));
                helper.b(R.id.iv_order_flag, R.drawable.fund_flag_bouns);
                helper.b(R.id.iv_goto, false);

                break;
            case "4":
                // Types 4 and 5 both show units with the unit string and pass false for the arrow
                // view. Type 4 reuses the dividend flag, and type 5 has its own drawable.
                helper.a(R.id.tv_order_value, NumberFormatter.formatPercent0(item.getUnits()));
                helper.a(R.id.tv_order_currency, R.string.financial_unit);
                helper.b(R.id.iv_order_flag, R.drawable.fund_flag_bouns);
                helper.b(R.id.iv_goto, false);
                break;
            case "5":
                helper.a(R.id.tv_order_value, NumberFormatter.formatPercent0(item.getUnits()));
                helper.a(R.id.tv_order_currency, R.string.financial_unit);
                helper.b(R.id.iv_order_flag, R.drawable.fund_flag_give);
                helper.b(R.id.iv_goto, false);
                break;
        }

    }
}
