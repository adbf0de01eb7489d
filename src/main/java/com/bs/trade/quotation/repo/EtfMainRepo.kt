/*
 * Declares a paged ETF list source that returns an EtfMainBean observable.
 */
package com.bs.trade.quotation.repo

import com.bs.trade.quotation.repo.bean.EtfMainBean
import rx.Observable

interface EtfMainRepo {

    fun fetchEtfInfo(limit: Int, skip: Int): Observable<EtfMainBean>

}
