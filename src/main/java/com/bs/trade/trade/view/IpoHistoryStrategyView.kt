/*
 * Callbacks for the historical product screen: one delivers the fetched data, one fires when there
 * is none, and one fires when the request fails.
 */
package com.bs.trade.trade.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean

interface IpoHistoryStrategyView : LoadingView {

    /**
     * 历史产品余额数据
     *
     * @param historyProductInfoBean
     */
    fun onHistoryStrategySuccess(historyProductInfoBean: IpoHistoryProductInfoBean?)

    /**
     * 无历史产品数据
     */
    fun onHistoryStrategyEmpty()

    /**
     * 获取历史产品余额失败
     */
    fun onHistoryStrategyError()
}
