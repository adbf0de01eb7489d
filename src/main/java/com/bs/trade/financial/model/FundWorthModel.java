/*
 * Fetches the worth K-line data for one fund code from the financial API as an Observable,
 * resubscribed through RetryWithDelay and composed with responseTransformer.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundWorthInfo;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FundWorthModel extends BaseModel {

    public Observable<FundWorthInfo> fetchFundWorth(String fundCode) {
        return FinancialRetrofit.SINGLETON.getApi().fetchWorthKLine(fundCode)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
