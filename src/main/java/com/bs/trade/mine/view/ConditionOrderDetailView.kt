/*
 * Receives the details of one conditional order once they have loaded.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.ConditionOrderDetail

interface ConditionOrderDetailView : LoadingView {
    fun onOrderDetailSuccess(t: ConditionOrderDetail)
}
