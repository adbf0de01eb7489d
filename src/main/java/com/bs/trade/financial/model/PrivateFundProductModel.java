/*
 * Loads a page of private fund products from the financial API, with a fixed page size of 20, and
 * the PI legalize status from TradeApi, as two independent Observables.
 */
package com.bs.trade.financial.model;

import com.bs.trade.api.TradeApi;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class PrivateFundProductModel extends BaseModel {
    public Observable<PrivateFundProductResult> fetchPrivateFundProducts(int pageId) {
        int fixedPageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchPrivateFundList(
                pageId,
                fixedPageSize
        ).retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }

    public Observable<PiLegalizeStatusBean> fetchPiLegalizeStatus() {
        // Returned directly from TradeApi, without the retryWhen and responseTransformer steps
        // that the product list gets here.
        return TradeApi.getInstance().getLegalizeStatus();
    }
}
