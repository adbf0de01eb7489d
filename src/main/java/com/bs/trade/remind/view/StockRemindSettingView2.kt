/*
 * Callbacks through which StockRemindSettingPresenter reports fetch success or failure and save
 * success for one reminder.
 */
package com.bs.trade.remind.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.remind.model.bean.StockRemindBean

interface StockRemindSettingView2 : LoadingView {

    fun onFetchRemindError()

    fun onFetchRemindSuccess(stockRemindBean: StockRemindBean)

    fun onSaveRemindSuccess()
}
