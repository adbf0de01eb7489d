/*
 * Fetches the detail of one public fund position, looked up by the caller's fund code or id, and
 * returns it as an Observable with retry and response handling applied.
 */
package com.bs.trade.financial.model;

import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

public class FundPublicPositionDetailModel extends BaseModel {

    public Observable<FundPublicPositionDetail> fetchFundPublicPositionDetail(String fundCodeOrId) {
        return FinancialRetrofit.SINGLETON.getApi().fetchPublicPositionDetail(fundCodeOrId)
                .retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }
}
