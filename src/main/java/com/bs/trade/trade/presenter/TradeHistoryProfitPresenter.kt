/*
 * Loads a page of historical per-stock profit, reports its summed profit to the view, then fetches
 * quotation panels for those stocks to fill in their names. profitListBean carries the page from
 * the first callback to the second, which writes names into it before passing it to the view. If
 * either request fails, the error view is shown.
 */
package com.bs.trade.trade.presenter

import rx.schedulers.Schedulers

import rx.android.schedulers.AndroidSchedulers

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.ListUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.quotation.net.QuotationApi
import com.bs.trade.quotation.net.QuotationSubscriber
import com.bs.trade.trade.model.StockProfitModel
import com.bs.trade.trade.model.bean.StockProfitListBean
import com.bs.trade.trade.net.TradeBaseObserver
import com.bs.trade.trade.view.TradeHistoryProfitView

/**
 * 历史收益Presenter
 */
class TradeHistoryProfitPresenter : BasePresenter<TradeHistoryProfitView>() {

    private val mStockProfitModel: StockProfitModel by lazy {
        StockProfitModel()
    }

    /**
     * Set by the profit callback before loadStockPanels is called. The quotation callback then
     * writes names into its result entries.
     */
    var profitListBean: StockProfitListBean? = null

    /**
     * 加载历史收益
     */
    fun loadProfitList(context: Context?, marketType: MarketType?, startDate: String?, endDate: String?, pageNo: Int) {
        // The request runs on Schedulers.io(), and its callbacks run on the Android main thread so
        // they can touch the view.
        val profitSubscription = mStockProfitModel.queryStockProfit(startDate, endDate, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TradeBaseObserver<StockProfitListBean>(context) {

                    override fun onNext(stockProfitListBean: StockProfitListBean?) {

                        profitListBean = stockProfitListBean

                        //累加，取出symbol字段，组成List
                        var totalProfit = 0.0
                        val symbols = mutableListOf<String>()
                        // For profits 120.5 and -20.5 on codes A and B, totalProfit is 100.0 and
                        // symbols is [A, B]. That order is later used to put names back by index.
                        stockProfitListBean?.result!!.forEach {

                            totalProfit += it.profit
                            symbols.add(it.stockCode)
                        }

                        //返回总收益
                        view?.onTotalProfitData(totalProfit)

                        //获取名称
                        loadStockPanels(symbols, marketType)
                    }

                    // The base observer handles the error first, then the view switches to its
                    // error screen.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //展示错误界面
                        view?.onStockProfitError()
                    }
                })

        addSubscription(profitSubscription)
    }



    /**
     * 获取证券的详细报价信息
     *
     * @param stockCodes 证券标识符
     * @param type 市场类型
     */
    fun loadStockPanels(stockCodes: List<String>?, type: MarketType?) {

        // An empty page stops here with the empty view and makes no quotation call; a total of 0.0
        // has already been reported by then. A null list does not stop here and still goes to the
        // request.
        if(stockCodes != null && stockCodes.size == 0) {
            view?.onShowEmptyView()
            return
        }

        val subscription = QuotationApi.getInstance().getQuotations(type, 9, stockCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<List<PanelBean?>>() {
                    override fun onNext(panelBeans: List<PanelBean?>?) {

                        // An empty or null panel list produces no view callback at all.
                        if (ListUtils.isNotEmpty(panelBeans)) {

                            panelBeans!!.forEachIndexed { index, panelBean ->

                                panelBean.let {
                                    //设置名称
                                    val stockName = ObjectConverter.toStringSafe(panelBean?.stkName)
                                    // Names are matched by position, so panel i must belong to
                                    // result entry i, the order in which the codes were sent.
                                    profitListBean?.result?.get(index)?.stockName = stockName
                                }
                            }
                          view?.onStockProfitData(profitListBean)

                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //展示错误界面
                        view?.onStockProfitError()
                    }
                })

        addSubscription(subscription)
    }
}
