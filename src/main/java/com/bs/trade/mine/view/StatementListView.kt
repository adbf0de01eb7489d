/*
 * Receives statements, with separate signals for an empty result and a failed load.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.Statement

interface StatementListView : LoadingView {
    fun onFetchStatementListEmpty()
    fun onFetchStatementListError()
    fun onFetchStatementListSuccess(list: List<Statement>)
}
