/*
 * Provides two parameterless summary fetches from the financial API, one for positions and one for
 * the private summary. Each is an independent Observable, so callers may subscribe to either or
 * both in any order.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialPositionMainInfo;
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialPositionSummaryModel extends BaseModel {
    public Observable<FinancialPositionMainInfo> fetchFinancialPositionMainInfo() {
        return FinancialRetrofit.SINGLETON.getApi().fetchPositionSummary()
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());

    }

    /**
     * Shares no state with fetchFinancialPositionMainInfo; only the endpoint and the result type
     * differ.
     */
    public Observable<FundPrivateSummaryBean> fetchFundPrivateSummary() {
        return FinancialRetrofit.SINGLETON.getApi().fetchPrivateSummary()
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
