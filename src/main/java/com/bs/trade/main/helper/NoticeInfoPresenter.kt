/*
 * Fetches notices of one type through TradeApi and hands the outcome to whichever NoticeInfoView
 * was last attached. setView stores the only shared state, and callbacks arrive on the Android
 * main thread. Success goes to onNoticeInfoSuccess. A null body or a handled error goes to
 * onNoticeInfoError. With no view attached, results are silently dropped.
 */
package com.bs.trade.main.helper

import android.content.Context
import com.bs.trade.main.bean.NoticeInfoListBean
import com.bs.trade.main.view.NoticeInfoView
import com.bs.trade.api.ApiCallback
import com.bs.trade.api.TradeApi
import rx.android.schedulers.AndroidSchedulers

class NoticeInfoPresenter {

    companion object

    private var mView: NoticeInfoView? = null

    /**
     * Each call starts a new independent subscription, and none is kept or cancelled here.
     */
    fun loadNoticeInfo(context: Context?, type: Int) {
        TradeApi.getInstance().getNotices(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<NoticeInfoListBean>(context, true) {
                // A null response becomes an error with an empty message rather than a success.
                override fun onNext(t: NoticeInfoListBean?) {
                    if (t != null) {
                        mView?.onNoticeInfoSuccess(t)
                    } else {
                        mView?.onNoticeInfoError("")
                    }
                }

                // The base handling runs first, then the view gets the throwable's message, or an
                // empty string when it has none.
                override fun onErrorHandled(throwable: Throwable) {
                    super.onErrorHandled(throwable)
                    val message = throwable.message
                    mView?.onNoticeInfoError(message ?: "")
                }
            })
    }

    /**
     * Passing null detaches the view so later results are ignored.
     */
    fun setView(view: NoticeInfoView?) {
        this.mView = view
    }

}
