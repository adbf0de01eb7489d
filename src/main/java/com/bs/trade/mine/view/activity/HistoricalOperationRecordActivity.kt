/*
 * Declares a refreshable screen that inflates the historical operation record layout on the window
 * background color and adds nothing else to BaseActivity with a FundCashPresenter.
 */
package com.bs.trade.mine.view.activity

import android.view.View
import com.bs.trade.R
import com.bs.trade.financial.presenter.FundCashPresenter
import com.bs.trade.main.BaseActivity

class HistoricalOperationRecordActivity : BaseActivity<FundCashPresenter>() {
    override fun initLayout(rootView: View) {
        super.initLayout(rootView)
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_historical_operation_record
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

}
