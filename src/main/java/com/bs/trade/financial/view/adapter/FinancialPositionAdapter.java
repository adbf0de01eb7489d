/*
 * Binds fund position rows: fund name, a market-value label naming the currency, market value to
 * three decimals, and accumulated profit with sign and a color derived from its value. The whole
 * bind runs in one try block, so an exception is logged and the row keeps whatever was set before
 * it.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FinancialPositionAdapter extends LoadMoreBaseAdapter<FinancialPosition.DataBean> {

    public FinancialPositionAdapter(List<FinancialPosition.DataBean> data) {
        super(R.layout.item_financial_position, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancialPosition.DataBean bean) {
        try {
            // The first adapter position drops its divider and every later row shows it, so
            // dividers sit only between rows.
            if(holder.getAdapterPosition() == 0){
                holder.setGone(R.id.financial_divider_view,false);
            }else {
                holder.setVisible(R.id.financial_divider_view,true);
            }

            holder.setText(R.id.financial_tv_position_name,bean.fundChName);
            //市值

            if(!TextUtils.isEmpty(bean.currency)){
                // The currency-specific label is written only when a currency code exists;
                // otherwise the label keeps its current text.
                holder.setText(R.id.financial_mkt_value_label_tv, ResUtils.getFormattedString(R.string.position_mkt_value_with_currency,TradeFormatUtils.getCurrencyNameByCode(bean.currency)));
            }
            holder.setText(R.id.financial_mkt_value_value_tv, NumberFormatter.formatThreeDecimals(bean.mktVal));
            holder.setTextColor(R.id.financial_total_profit_value_tv, PriceColorHelper.getColorByChange(bean.accumulateProfit));
            holder.setText(R.id.financial_total_profit_value_tv,NumberFormatter.formatWithSign(bean.accumulateProfit, true));
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }


}
