/*
 * Sends and verifies an authentication code through BariteApi, handles results on the main thread,
 * and registers each subscription with the base presenter. sendAuthCode only reports success.
 * submitAuth dismisses the waiting indicator on both success and error, and shows the error
 * message as a toast.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.BariteApi
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.mine.view.AuthSubmitView
import rx.android.schedulers.AndroidSchedulers

class AuthCodePresenter : BasePresenter<AuthSubmitView>() {

    /**
     * 发送验证码
     */
    fun sendAuthCode(context: Context, authType: String, regionCode: String) {
        // Errors from sending the code are left to BaseApi's default handling.
        val subscription = BariteApi.getInstance().requestAuthCode(authType, regionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<Any>(context) {
                    override fun onNext(any: Any?) {
                        view?.onSendCodeSuccess()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 提交验证码
     */
    fun submitAuth(context: Context, authCode: String, authType: String, regionCode: String) {
        val subscription = BariteApi.getInstance().verifyAuthCode(authType, authCode, regionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<Any>(context) {
                    override fun onNext(any: Any?) {
                        // The waiting indicator is dismissed before the success callback, and also
                        // in onError, so it closes however the request ends.
                        view?.dismissWaiting()
                        view?.onSubmitAuthSuccess()
                    }

                    override fun onError(e: Throwable?) {
                        view?.dismissWaiting()
                        ToastUtil.showToast(e?.message)
                    }
                })
        addSubscription(subscription)
    }

}
