/*
 * View callbacks for the newest IPO table, passing its rows or reporting that it is empty.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoNewestTableBean

interface IpoNewestTableView2: LoadingView {

    fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>)

    fun onNewestTableEmpty()
}
