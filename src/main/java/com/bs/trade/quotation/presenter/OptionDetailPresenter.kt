/*
 * Loads one option's detail by its number No, and can keep it refreshed every 20 seconds.
 * Refreshing only happens while the view reports it is resumed and the user is logged in with an
 * opened account. loadOptionDetail reports both success and failure to the view;
 * refreshOptionDetail, driven by the startAutoRefresh timer, passes on only successes.
 * startAutoRefresh reuses the same No for every refresh, so showing another option needs a new
 * timer.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.ActivityUtils
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.OptionDetailBean
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.quotation.view.OptionDetailView
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class OptionDetailPresenter : BasePresenter<OptionDetailView>()
{
    fun loadOptionDetail(context: Context, No: String)
    {
        val subscription = SecurityRetrofit.getInstance().getOptionDetail(No)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<OptionDetailBean>(context)
                {
                    override fun onNext(t: OptionDetailBean)
                    {
                        view?.onOptionDetailSuccess(t)
                    }

                    // There is no super call, so ApiCallback's own onError body is skipped and any
                    // failure of the first load becomes onOptionDetailError.
                    override fun onError(e: Throwable?)
                    {
                        view?.onOptionDetailError()
                    }

                })
        addSubscription(subscription)
    }

    fun startAutoRefresh(context: Context, No: String)
    {
        // Ticks come at 20, 40 and 60 seconds and so on. A tick is skipped, not queued, when the
        // filter fails, and the timer runs until its subscription ends.
        val subscription = Observable.interval(20, 20, TimeUnit.SECONDS)
                .filter {
                    view?.isViewOnResume() == true && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened() && ActivityUtils.isActivityAlive(context)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<Long>()
                {
                    override fun onNext(t: Long?)
                    {
                        refreshOptionDetail(context, No)
                    }

                })
        addSubscription(subscription)
    }

    fun refreshOptionDetail(context: Context, No: String)
    {
        // This is the same request as loadOptionDetail; a failure here reaches no view callback
        // from this class.
        val subscription = SecurityRetrofit.getInstance().getOptionDetail(No)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<OptionDetailBean>(context, true)
                {
                    override fun onNext(t: OptionDetailBean)
                    {
                        view?.onOptionDetailSuccess(t)
                    }
                })
        addSubscription(subscription)
    }
}
