/*
 * Fetches a single position's detail and a paged list of its profit entries from the financial
 * API, each as an Observable with RetryWithDelay resubscription and responseTransformer applied.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialPositionDetailModel extends BaseModel {
    public Observable<FinancialPositionDetail> fetchFinancialPositionDetail(String positionId) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPositionDetail(positionId)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    public Observable<PositionRevenue> fetchPositionRevenue(int pageId, String productId) {
        // Fixed at 20, so for equal arguments this builds the same fetchPositionProfitList request
        // as PositionRevenueModel.fetchPositionRevenueList.
        int pageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchPositionProfitList(pageId, pageSize, productId)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
