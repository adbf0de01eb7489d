/*
 * Fetches one page of the position list from the financial API, always asking for 20 rows per
 * page, and returns the result as an Observable with retry and response handling applied.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FinancialPositionModel extends BaseModel {
    public Observable<FinancialPosition> fetchFinancialPositions(int pageId) {
        int fixedPageSize = 20;
        return FinancialRetrofit.SINGLETON.getApi().fetchPositionList(
                pageId,
                fixedPageSize
        ).retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }
}
