/*
 * Fetches order detail from the financial API. One method calls the public-order endpoint and one
 * calls the private-order endpoint; both take the same order number and type and share the same
 * retry and response handling.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialOrderDetailBean;
import com.bs.trade.financial.model.bean.FundPrivateOrderDetailBean;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialOrderDetailModel extends BaseModel {

    public Observable<FinancialOrderDetailBean> fetchFinancialOrderDetail(String orderNo, int orderType) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPublicOrderDetail(orderNo, orderType)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    /**
     * Same shape as the method above; only the endpoint and the result bean differ.
     */
    public Observable<FundPrivateOrderDetailBean> fetchFundPrivateOrderDetail(String orderNo, int orderType) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPrivateOrderDetail(orderNo, orderType)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
