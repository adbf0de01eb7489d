/*
 * Callbacks used by GroupStockPresenter for loading a group's stocks, sort results, group creation
 * and stock deletion. The condition in the sort callbacks is the same number that was passed to
 * sortStocks, and both deletion paths end in onDeleteStockSuccess.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.PanelBean

interface StockGroupView : LoadingView {
    fun onGroupStockSuccess(panelList: List<PanelBean>)

    fun onGroupStockFailed()

    /**
     * 排序成功
     */
    fun onSortStockSuccess(condition: Int)

    /**
     * 排序失败
     */
    fun onSortStockFailed(condition: Int)

    /**
     * 新建组成功
     */
    fun onAddGroupSuccess()

    /**
     * 删除股票
     */
    fun onDeleteStockSuccess()

}
