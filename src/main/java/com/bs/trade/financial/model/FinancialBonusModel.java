/*
 * Requests one page of the interest list from the financial API and returns it as an Observable
 * for the caller to subscribe to.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialBonus;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialBonusModel extends BaseModel {
    public Observable<FinancialBonus> fetchFinancialBonus(int page) {
        // Fixed at 20, so callers pick only the page.
        int fixedPageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchInterestList(
                page,
                fixedPageSize
        ).retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }
}
