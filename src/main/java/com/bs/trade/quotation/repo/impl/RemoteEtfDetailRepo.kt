/*
 * Fetches one ETF's detail by asset id, passing the id unchanged to the shared AccountApi
 * instance.
 */
package com.bs.trade.quotation.repo.impl

import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.quotation.repo.bean.EtfDetailBean
import rx.Observable

class RemoteEtfDetailRepo {

    fun fetchEtfDetail(assetId: String): Observable<EtfDetailBean> {
        return AccountApi.getInstance().getEtfDetail(assetId)
    }
}
