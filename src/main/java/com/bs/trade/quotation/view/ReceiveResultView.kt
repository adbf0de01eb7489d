/*
 * View callbacks reporting a receive success, or a failure with message and code.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView

interface ReceiveResultView: LoadingView {

    fun onReceiveSuccess()

    fun onReceiveFailed(message: String, code: Int)
}
