/*
 * Sends one receive-marking request through BariteApi with a fixed argument and reports the
 * outcome to ReceiveResultView on the main thread. Any value arriving in onNext counts as success.
 */
package com.bs.trade.quotation.presenter

import rx.android.schedulers.AndroidSchedulers

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.barite.net.BariteApi
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.quotation.view.ReceiveResultView

class ReceivePresenter : BasePresenter<ReceiveResultView>() {

    /**
     * 申领
     */
    fun requestReceive(context: Context?) {
        val subscription = BariteApi.getInstance().markAccessReceived("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context, true) {

                    override fun onNext(o: Any?) {
                        view?.onReceiveSuccess()
                    }

                    // super.onError is not called, so ApiCallback's error handling is skipped
                    // here. An ApiException goes to the view with its message, or the server_error
                    // text if the message is null, plus its code. Any other throwable only shows a
                    // server_error toast.
                    override fun onError(e: Throwable) {
                        if (e is ApiException) {
                            if (view != null) {
                                view?.onReceiveFailed(e.message ?: ResUtils.getString(R.string.server_error), e.code)
                            }
                        } else {
                            ToastUtil.showToastResId(R.string.server_error)
                        }
                    }
                })

        addSubscription(subscription)
    }
}
