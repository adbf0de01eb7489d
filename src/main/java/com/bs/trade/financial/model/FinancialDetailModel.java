/*
 * Fetches a product's detail from the financial API by product id, returning an Observable that is
 * resubscribed through RxHelper.RetryWithDelay on error and then composed with
 * RxHelper.responseTransformer.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialDetailModel extends BaseModel {
    public Observable<FinancialDetailResultNew> fetchFinancialDetail(String productId) {
        return FinancialRetrofit.SINGLETON.getApi().fetchFundDetail(productId, "1")
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
