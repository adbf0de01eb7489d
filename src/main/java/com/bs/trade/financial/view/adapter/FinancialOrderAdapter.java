/*
 * Binds order list rows in item_financial_order: name and creation date, then an amount, unit and
 * type icon that depend on the order, then an optional status text and a label line that collapses
 * when empty. The amount branch is picked first by PeriodUtils.isOne(orderType) and, inside it, by
 * subscribeType.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.PeriodUtils;
import com.bs.trade.financial.model.bean.FinancialOrder;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FinancialOrderAdapter extends LoadMoreBaseAdapter<FinancialOrder.DataBean> {


    public FinancialOrderAdapter(List<FinancialOrder.DataBean> data) {
        super(R.layout.item_financial_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancialOrder.DataBean bean) {
        holder.setText(R.id.tv_order_name,bean.fundChName);
        holder.setText(R.id.tv_order_time,DateUtils.formatDate(bean.createTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));

        // Orders passing isOne take their amount from subscribeType; an empty or null
        // subscribeType sets no amount, currency or icon in this call.
        if(PeriodUtils.isOne(bean.orderType)){
            if(!TextUtils.isEmpty(bean.subscribeType)){
                switch (bean.subscribeType) {
                    case "1":
                        // For subscribeType "1", an orderStatus of "3", "4" or "5" shows
                        // subscribeAmount and any other status, null included, shows
                        // reservationAmount; equals is called on the literals, so a null status
                        // cannot throw.
                        if("3".equals(bean.orderStatus) || "4".equals(bean.orderStatus) || "5".equals(bean.orderStatus)) {
                            holder.setText(R.id.tv_order_value, NumberFormatter.formatInteger(bean.subscribeAmount));
                        }else{
                            holder.setText(R.id.tv_order_value, NumberFormatter.formatInteger(bean.reservationAmount));
                        }
                        holder.setText(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(bean.currency));
                        holder.setImageResource(R.id.iv_order_flag,R.drawable.subscribe_fund);
                        break;
                    // Type "2" always shows subscribeAmount with the buy icon, whatever the
                    // status.
                    case "2":
                        holder.setText(R.id.tv_order_value, NumberFormatter.formatInteger(bean.subscribeAmount));
                        holder.setText(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(bean.currency));
                        holder.setImageResource(R.id.iv_order_flag, R.drawable.buy_fund);
                        break;
                }
            }
        }else {
                // Every order failing isOne shows redeemShare through formatPercent2, the unit
                // string from resources and the redeem icon.
                holder.setText(R.id.tv_order_value,NumberFormatter.formatPercent2(bean.redeemShare));
                holder.setText(R.id.tv_order_currency,R.string.financial_unit);
                holder.setImageResource(R.id.iv_order_flag,R.drawable.redeem_fund);
        }

        if(!TextUtils.isEmpty(bean.displayStatusText)) {
            holder.setText(R.id.tv_order_status, bean.displayStatusText);
        }

        // With this adapter library, setGone(id, false) hides the view as GONE, so an empty or
        // null label removes the description line from the layout instead of leaving a blank gap.
        if(TextUtils.isEmpty(bean.label)){
            holder.setGone(R.id.tv_order_desc,false);
        }else {
            holder.setVisible(R.id.tv_order_desc,true).setText(R.id.tv_order_desc,bean.label);
        }
    }
}
