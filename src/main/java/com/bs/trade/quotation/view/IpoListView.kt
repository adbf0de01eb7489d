/*
 * View callbacks for a listed IPO stock list, reporting its data rows or an error.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.IpoListedStockBean

interface IpoListView: LoadingView {

    fun onIpoListSuccess(ipoListedStockBean: List<IpoListedStockBean.DataBean>)

    fun onIpoListError()

}
