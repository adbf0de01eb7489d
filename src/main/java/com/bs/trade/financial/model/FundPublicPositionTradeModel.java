/*
 * Fetches a page of public fund trade records, filtered by a date range, fund code and trade type,
 * and returns them as an Observable with retry and response handling.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FundPublicPositionTradeModel extends BaseModel {

    public Observable<FundPublicPositionTradeBean> fetchFundPublicPositionTrades(int page, int pageSize,
                                                                                String beginDate,
                                                                                String endDate,
                                                                                String fundCode,
                                                                                String tradeType) {
        // All six arguments are forwarded in order to fetchPublicOrderList; this method adds no
        // defaults or checks, so null filters reach the API unchanged.
        return FinancialRetrofit.SINGLETON.getApi()
                .fetchPublicOrderList(page, pageSize, beginDate, endDate, fundCode, tradeType)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
