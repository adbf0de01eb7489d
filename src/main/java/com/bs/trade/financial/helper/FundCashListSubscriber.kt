/*
 * Turns the list reply into a polling decision. A null or empty list stops polling, a non-empty
 * list asks for a refresh, and an error shows a toast and calls onStart.
 */
package com.bs.trade.financial.helper

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundCashListResult
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.callback.PollingCallback
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil

/**
 * 现金理财列表集合订阅者
 */
class FundCashListSubscriber constructor(private val listener: PollingCallback?) : ErrorSubscriber<FundCashListResult>() {

    override fun onSuccess(listResult: FundCashListResult?) {
        // size <= 0 treats an empty data list the same as a missing result.
        if (listResult == null || listResult.data.size <= 0) {
            listener?.onStop()
        } else {
            listener?.onRefresh()
        }
    }

    override fun onError(e: Throwable?) {
        ToastUtil.showToast(ResUtils.getString2(R.string.server_error))
        // A failure restarts polling through onStart instead of stopping it.
        listener?.onStart()
    }

}
