/*
 * Implements EtfMainRepo by handing the limit and skip paging values straight to AccountApi's ETF
 * list call.
 */
package com.bs.trade.quotation.repo.impl

import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.quotation.repo.EtfMainRepo
import com.bs.trade.quotation.repo.bean.EtfMainBean
import rx.Observable

class RemoteEtfMainRepo : EtfMainRepo {

    override fun fetchEtfInfo(limit: Int, skip: Int): Observable<EtfMainBean> {
        return AccountApi.getInstance().getEtfList(limit, skip)
    }

}
