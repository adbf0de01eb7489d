/*
 * Binds public fund position rows like FinancialPositionAdapter, but reads through getters,
 * formats market value as an integer and colors profit with getColorForText; any exception during
 * a bind is logged and stops the rest of that row.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicPosition;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FundPublicPositionAdapter extends LoadMoreBaseAdapter<FundPublicPosition.DataBean> {

    public FundPublicPositionAdapter(List<FundPublicPosition.DataBean> data) {
        super(R.layout.item_fund_public_position, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FundPublicPosition.DataBean bean) {
        try {
            // Position 0 hides its divider and all other rows show it, keeping dividers between
            // rows only.
            if(holder.getAdapterPosition() == 0){
                holder.setGone(R.id.public_divider_view,false);
            }else {
                holder.setVisible(R.id.public_divider_view,true);
            }

            holder.setText(R.id.tv_position_name,bean.getProductName());
            //市值

            if(!TextUtils.isEmpty(bean.getCurrency())){
                // Written only when the bean has a currency; with none, the label keeps the text
                // it already holds.
                holder.setText(R.id.tv_mkt_value_label, ResUtils.getFormattedString(R.string.position_mkt_value_with_currency,TradeFormatUtils.getCurrencyNameByCode(bean.getCurrency())));
            }
            holder.setText(R.id.tv_mkt_value_value, NumberFormatter.formatInteger(bean.getMktVal()));
            holder.setTextColor(R.id.tv_total_profit_value,PriceColorHelper.getColorForText(bean.getAccumulateProfit()));
            holder.setText(R.id.tv_total_profit_value,NumberFormatter.formatWithSign(bean.getAccumulateProfit(), true));
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }


}
