/*
 * Callback contract for a screen that also shows loading states: it receives an ad or notice of no
 * ad, plus summary and per-currency fund data.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.trade.model.bean.AssetBean;

public interface AdCurrencyView extends LoadingView {
    void onAd(Ad bean);
    void noAd();
    void onSummaryCurrency(AssetBean.SummaryFundInfosBean bean);
    void onDetailCurrency(AssetBean.CurrencyFundInfosBean bean);
}
