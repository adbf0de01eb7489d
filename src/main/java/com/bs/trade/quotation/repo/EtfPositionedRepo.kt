/*
 * Declares two paged queries on one asset's ETF holdings, one by stock and one by industry, both
 * returning the same list bean.
 */
package com.bs.trade.quotation.repo

import com.bs.trade.quotation.repo.bean.EtfPositionedListBean
import rx.Observable

interface EtfPositionedRepo {

    fun fetchHoldingStocks(assetId: String?, limit: Int, skip: Int): Observable<EtfPositionedListBean>

    fun fetchHoldingIndustries(assetId: String?, limit: Int, skip: Int): Observable<EtfPositionedListBean>

}
