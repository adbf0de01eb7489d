/*
 * Implements EtfPositionedRepo by forwarding each query to the shared AccountApi instance, passing
 * the nullable asset id and the paging values unchanged.
 */
package com.bs.trade.quotation.repo.impl

import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.quotation.repo.EtfPositionedRepo
import com.bs.trade.quotation.repo.bean.EtfPositionedListBean
import rx.Observable

class RemoteEtfPositionedRepo : EtfPositionedRepo {

    override fun fetchHoldingStocks(assetId: String?, limit: Int, skip: Int): Observable<EtfPositionedListBean> {
        return AccountApi.getInstance().getEtfHoldings(assetId, limit, skip)
    }

    /**
     * Takes the same arguments as the stock query; only the AccountApi endpoint differs, and both
     * return the same list bean.
     */
    override fun fetchHoldingIndustries(assetId: String?, limit: Int, skip: Int): Observable<EtfPositionedListBean> {
        return AccountApi.getInstance().getEtfIndustry(assetId, limit, skip)
    }

}
