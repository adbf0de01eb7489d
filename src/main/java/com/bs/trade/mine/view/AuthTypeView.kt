/*
 * Receives the list of authentication types, or a signal that loading it failed.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.CheckTypeBean

interface AuthTypeView : LoadingView {
    fun onAuthListSuccess(list: MutableList<CheckTypeBean>)
    fun onAuthListError()
}
