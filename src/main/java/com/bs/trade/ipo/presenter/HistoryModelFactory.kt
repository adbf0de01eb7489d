/*
 * Returns a new AppliedIpoModel on every call; IpoHistoryPresenter builds one lazily.
 */
package com.bs.trade.ipo.presenter

import com.bs.trade.ipo.model.AppliedIpoModel

internal object HistoryModelFactory {
    @JvmStatic
    fun createModel(): AppliedIpoModel {
        return AppliedIpoModel()
    }
}
