package com.bs.trade.trade.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.trade.model.bean.StockProfitListBean

/**
 * 历史收益界面view
 */
interface TradeHistoryProfitView : LoadingView {


    /**
     * 总收益
     *
     * @param totalProfit 总收益
     */
    fun onTotalProfitData(totalProfit: Double)

    /**
     *  股票收益信息，获取股票的详细报价数据
     *
     * @param stockProfitListBean
     */
    fun onStockProfitData(stockProfitListBean: StockProfitListBean?)

    /**
     * 展示错误界面
     */
    fun onStockProfitError()

    /**
     * 展示空界面
     */
    fun onShowEmptyView()
}
