/*
 * Fetches the margin repayment guide through BariteApi, passing the four arguments through in the
 * same order.
 */
package com.bs.trade.trade.model;

import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.trade.model.bean.RepaymentInfoResult;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Margin repayment guide of a fund account in one currency.
 */
public class RepaymentModel {

    public Observable<RepaymentInfoResult> fetchRepaymentInfo(String moneyType, String custNo, String fundAccount, String assetProp) {
        // The response passes through handleResponseTransformer, and the request runs on the IO
        // scheduler. The thread that results are observed on is left to the caller.
        return BariteApi.getInstance().getService().getRepayGuide(moneyType, custNo, fundAccount, assetProp)
                .compose(RxHelper.<RepaymentInfoResult>handleResponseTransformer())
                .subscribeOn(Schedulers.io());
    }
}
