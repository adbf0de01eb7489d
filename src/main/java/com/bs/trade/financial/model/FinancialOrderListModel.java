/*
 * Loads paged order lists from the financial API. One method fetches financial orders with a fixed
 * page size; the other fetches private fund orders, where the caller sets the page size and the
 * filters.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialOrder;
import com.bs.trade.financial.model.bean.FundPrivateOrderListBean;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialOrderListModel extends BaseModel {

    public Observable<FinancialOrder> fetchFinancialOrders(int pageId) {
        // Every page requests 20 rows; the caller controls only the page index.
        int fixedPageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchFinancialOrderList(
                pageId,
                fixedPageSize
        ).retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }

    /**
     * productId and orderTypes are forwarded unchanged to fetchPrivateOrderList.
     */
    public Observable<FundPrivateOrderListBean> fetchFundPrivateOrders(int page, int pageSize,
                                                                       String productId, String orderTypes) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPrivateOrderList(page, pageSize, productId, orderTypes)
                .retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }
}
