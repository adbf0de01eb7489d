/*
 * Receives either a loaded IpoInfoBean or an error message after a detail fetch.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoInfoBean

interface IpoDetailView : LoadingView {
    fun onFetchIPODetailSuccess(bean: IpoInfoBean)
    fun onFetchIPODetailError(msg: String)
}
