/*
 * Fetches one page of position profit entries for a product, requesting 20 rows per page. For the
 * same page and product it makes the same call as
 * FinancialPositionDetailModel.fetchPositionRevenue.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class PositionRevenueModel extends BaseModel {
    public Observable<PositionRevenue> fetchPositionRevenueList(int pageId, String productId) {
        int fixedPageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchPositionProfitList(pageId, fixedPageSize, productId)
                .retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }
}
