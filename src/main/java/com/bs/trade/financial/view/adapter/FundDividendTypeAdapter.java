/*
 * Binds dividend-type rows of a public fund position: a label built from the dividend_type_part
 * format with one of two type names, and the available share through formatPercent0.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;

import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FundDividendTypeAdapter extends LoadMoreBaseAdapter<FundPublicPositionDetail.ItemsBean> {

    public FundDividendTypeAdapter() {
        super(R.layout.item_fund_public_dividend_type, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPublicPositionDetail.ItemsBean itemsBean) {
        String formatStr = ResUtils.getString2(R.string.dividend_type_part);
        // Only the exact string "CASH" picks cash_profit; null, other casing or any other value
        // falls back to cash_invest, and TextUtils.equals accepts null without throwing.
        helper.setText(R.id.tv_dividend_type, TextUtils.equals("CASH",itemsBean.getDividendType()) ? String.format(formatStr,ResUtils.getString2(R.string.cash_profit)) : String.format(formatStr,ResUtils.getString2(R.string.cash_invest)));
        helper.setText(R.id.tv_availableShare, NumberFormatter.formatPercent0(itemsBean.getAvailableShare()));
    }
}
