/*
 * Binds bonus records to item_financial_bonus_record rows: fund name, interest date, signed
 * interest amount and the currency name looked up from the record's currency code.
 */
package com.bs.trade.financial.view.adapter;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FinancialBonus;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FinancialBonusAdapter extends LoadMoreBaseAdapter<FinancialBonus.DataBean> {


    public FinancialBonusAdapter() {
        super(R.layout.item_financial_bonus_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinancialBonus.DataBean dataBean) {
        helper.setText(R.id.tv_bonus_name, dataBean.fundChName);
        // interestDate is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy-MM-dd, so the time of
        // day is dropped from the row.
        helper.setText(R.id.tv_bonus_time, DateUtils.formatDate(dataBean.interestDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        helper.setText(R.id.tv_bonus_value, NumberFormatter.formatWithSign(dataBean.interestAmount,true));
        helper.setText(R.id.tv_unit, TradeFormatUtils.getCurrencyNameByCode(dataBean.currency));
    }
}
