/*
 * Forwards the cash trade config from a successful request to the callback, even when it is null.
 * Any error only shows a server-error toast and does not reach the callback.
 */
package com.bs.trade.financial.helper

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.callback.FundCashConfigCallback
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil

/**
 * 现金理财交易配置订阅者
 */
class FundCashConfigSubscriber(private val callback: FundCashConfigCallback)
    : ErrorSubscriber<FundCashTradeConfigBean>() {

    override fun onSuccess(bean: FundCashTradeConfigBean?) {
        callback.onFundCashConfigSuccess(bean)
    }

    override fun onError(e: Throwable?) {
        // The callback is never told about a failure, so callers should not wait on an error
        // signal from it.
        ToastUtil.showToast(ResUtils.getString2(R.string.server_error))
    }
}
