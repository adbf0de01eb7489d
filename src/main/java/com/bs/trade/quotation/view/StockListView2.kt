/*
 * View callbacks for a paged stock list; the first page and later pages each report success,
 * failure or empty.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.StockBean

interface StockListView2: LoadingView {

    fun onFirstSuccess(stockList: List<StockBean>)

    fun onFirstFailed()

    fun onEmpty()

    fun onMoreSuccess(stockList: List<StockBean>)

    fun onMoreFailed()

    fun onMoreEmpty()

}
