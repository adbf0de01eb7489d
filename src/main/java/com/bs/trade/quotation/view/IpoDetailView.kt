/*
 * View callbacks for an IPO detail and a paged IPO list; the first page and load-more results
 * arrive through separate methods.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoInfoBean

interface IpoDetailView : LoadingView {

    fun onFetchIPODetailSuccess(ipoInfoBean: IpoInfoBean)

    fun onFetchIPODetailError(msg: String)

    fun onIpoListSuccess(ipoInfoBean: List<IpoInfoBean>)

    fun onIpoListError()

    fun onIpoListLoadMoreSuccess(ipoInfoBeans: List<IpoInfoBean>)

    fun onIpoListLoadMoreEmpty()

}
