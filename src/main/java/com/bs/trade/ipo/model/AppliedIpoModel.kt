/*
 * Fetches one page of the user's IPO application history, unwraps it through the shared response
 * transformer, then reduces it to a list of entries.
 */
package com.bs.trade.ipo.model

import com.bs.trade.ipo.model.bean.AppliedIpoBean
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.network.api.SecurityRetrofit
import rx.Observable

/**
 * 已认购
 */
class AppliedIpoModel {

    fun fetchAppliedIpos(pageNo: String, pageSize: String): Observable<List<AppliedIpoBean>> {
        val api = SecurityRetrofit.getInstance()
        // A null data field in the page ends up as an empty list via AppliedIpoExtractor.
        return api.api
                .getUserHistoryIpo(pageNo, pageSize)
                .compose(RxHelper.responseTransformer())
                .map(AppliedIpoExtractor)

    }
}
