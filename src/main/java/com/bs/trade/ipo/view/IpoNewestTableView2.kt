/*
 * Delivers table rows, or signals that the table is empty or failed to load.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoNewestTableBean

interface IpoNewestTableView2 : LoadingView {
    fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>)

    fun onNewestTableEmpty()
    fun onNewestTableError()

}
