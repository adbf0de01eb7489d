/*
 * Fetches one page of public fund positions, with page and page size both chosen by the caller,
 * and returns it as an Observable with retry and response handling.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundPublicPosition;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FundPublicPositionModel extends BaseModel {

    public Observable<FundPublicPosition> fetchFundPublicPositions(int page, int pageSize) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPublicPositionList(page, pageSize)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
