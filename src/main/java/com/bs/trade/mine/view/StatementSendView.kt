/*
 * Reports the result of sending a statement, with a message either way.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView

interface StatementSendView : LoadingView {
    fun onSendStatementError(msg: String)
    fun onSendStatementSuccess(msg: String)
}
