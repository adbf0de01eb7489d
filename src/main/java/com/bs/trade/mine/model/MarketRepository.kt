/*
 * Supplies market data as RxJava Observables, mostly passing straight through to SecurityRetrofit
 * for recommended news, IPO lists and details, and the day's newly listed stocks. Quote panels
 * take a longer path: getPanels sorts asset IDs by market, loadPanels requests HK and US
 * quotations separately and zips the two result lists, and MergePanelFunc joins them into one
 * list.
 */
package com.bs.trade.mine.model

import com.tellabex.common.utils.ListUtils
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.RecommendNewsListBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.quotation.net.QuotationApi
import com.bs.trade.network.api.SecurityRetrofit
import rx.Observable
import rx.functions.Func2

class MarketRepository : BaseModel() {

    fun fetchRecommendNews(pageNo: Int, pageSize: Int, author: String?): Observable<RecommendNewsListBean> {
        return SecurityRetrofit.getInstance().getRecommendNewsFiltered(pageNo, pageSize, author)
    }

    fun getIpoInfoList(): Observable<ArrayList<IpoInfoBean>> {
        return SecurityRetrofit.getInstance().ipoInfoList
    }

    /**
     * 获取IPO信息
     */
    fun getIpoInfo(stockCode: String): Observable<IpoInfoBean> {
        // Unlike the other calls here, this goes through the raw api and is then composed with
        // RxHelper.responseTransformer.
        return SecurityRetrofit.getInstance()
                .api
                .getIpoStockDetail(stockCode)
                .compose(RxHelper.responseTransformer())
    }

    fun getTodayGoPublicStocks(): Observable<ArrayList<String>> = SecurityRetrofit.getInstance().todayGoPublicStock()

    /**
     * IDs that are neither HK nor US are dropped; if no IDs remain, both zip sides are empty lists
     * and one empty list is emitted.
     */
    fun getPanels(assetIds: ArrayList<String>): Observable<List<PanelBean>> {
        return Observable.just(assetIds)
                .flatMap {
                    val hkAssetIds = ArrayList<String>()
                    val usAssetIds = ArrayList<String>()
                    for (assetId in it) {
                        if (MarketUtils.isHkStock(assetId)) {
                            hkAssetIds.add(assetId)
                        } else if (MarketUtils.isUsStock(assetId)) {
                            usAssetIds.add(assetId)
                        }
                    }
                    loadPanels(hkAssetIds, usAssetIds)
                }
    }

    private fun loadPanels(hkMarkets: List<String>, usMarkets: List<String>): Observable<List<PanelBean>> {
        val emptyObservable: Observable<List<PanelBean>> = Observable.just(ArrayList())
        val hkObservable = QuotationApi.getInstance().getQuotations(MarketType.HK, 1, hkMarkets)
        val usObservable = QuotationApi.getInstance().getQuotations(MarketType.US, 1, usMarkets)
        val mergeListFunc = MergePanelFunc()
        // A market with no IDs gets a one-item empty list in place of its quotation call, so zip
        // still receives one item from each side and emits one merged list.
        return Observable.zip(
                if (ListUtils.isNotEmpty(hkMarkets)) hkObservable else emptyObservable,
                if (ListUtils.isNotEmpty(usMarkets)) usObservable else emptyObservable,
                mergeListFunc)
    }

    private class MergePanelFunc : Func2<List<PanelBean>, List<PanelBean>, List<PanelBean>> {

        /**
         * Output is grouped by market, HK first, not in the caller's order: IDs [us1, hk1] give
         * panels for hk1, then us1.
         */
        override fun call(hkList: List<PanelBean>, usList: List<PanelBean>): List<PanelBean> {
            val panelList = ArrayList<PanelBean>()
            panelList.addAll(hkList)
            panelList.addAll(usList)
            return panelList
        }
    }

    /**
     * 获取新股info列表
     */
    fun fetchNewestIpoList(count: String?): Observable<IpoNewestTableBean> {
        return SecurityRetrofit.getInstance().postNewestList(count)
    }

}
