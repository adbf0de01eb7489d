/*
 * Binds one row per payment currency: a caption with the currency's display name, and an available
 * amount read at bind time from the AssetManager singleton rather than from the bean.
 */
package com.bs.trade.financial.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

public class FundPayCurrencyAdapter extends LoadMoreBaseAdapter<AssetBean.CurrencyFundInfosBean> {

    public FundPayCurrencyAdapter() {
        super(R.layout.item_fund_public_pay_currency, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetBean.CurrencyFundInfosBean bean) {
        try {
            helper.setText(R.id.tv_pay_currency, String.format(ResUtils.getString2(R.string.available_currency_hold), TradeFormatUtils.getCurrencyDisplayName(bean.getMoneyType())));
            // The bean's moneyType is turned into a currency name before the lookup, and the
            // balance from getEnableFrozenBalance is formatted as an integer; any exception is
            // sent to the crash reporter and leaves the row partly bound.
            helper.setText(R.id.tv_available, NumberFormatter.formatInteger(AssetManager.getInstance().getEnableFrozenBalance(TradeFormatUtils.currencyTypeToName(bean.getMoneyType()))));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }
}
