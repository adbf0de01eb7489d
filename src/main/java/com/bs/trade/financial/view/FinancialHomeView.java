/*
 * Callbacks for the financial home screen beyond LoadingView: an ad or noAd, the total position
 * summary, a trading count and a money-type description.
 */
package com.bs.trade.financial.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.financial.model.bean.FinancialTotalPositionInfo;
import com.bs.trade.main.model.bean.Ad;

public interface FinancialHomeView extends LoadingView {
    void onAd(Ad ad);

    void noAd();

    void onPositionInfo(FinancialTotalPositionInfo positionInfo);

    void onTradingCount(int count);

    void onMoneyTypeDesc(String desc);
}
