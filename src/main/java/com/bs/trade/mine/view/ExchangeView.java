/*
 * Receives exchange results: fund info grouped by a string key, the rate or a rate error, progress
 * dismissal, and the exchange outcome with an error code and message.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.bean.RateBean;

import java.util.List;
import java.util.Map;

public interface ExchangeView extends LoadingView {

    void dealMoneyTypeCallBack(Map<String, List<FundInfoBean>> map);

    void dealRateCallBack(RateBean rate);

    void dealRateError();

    void dismissProgress();

    void dealExchangeSuccess();

    void dealExchangeFailed(int errorCode, String errorMsg);
}
