/*
 * Searches funds by keyword through the financial API's searchFund endpoint and returns the result
 * as an Observable with retry and response handling.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.bean.SearchBrowseFundBean;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class SearchBrowseFundModel extends BaseModel {
    public Observable<SearchBrowseFundBean> searchBrowseFunds(String keyword) {
        // The two numeric arguments are fixed, so callers supply only the keyword.
        return FinancialRetrofit.SINGLETON.getApi().searchFund(keyword, 100, 1)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
