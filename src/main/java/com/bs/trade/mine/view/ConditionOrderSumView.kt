/*
 * Receives the conditional-order summary, and the bean may be null.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.ConditionOrderSumBean

interface ConditionOrderSumView : LoadingView {
    fun getConditionOrderSun(t: ConditionOrderSumBean?)
}
