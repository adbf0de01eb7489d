/*
 * Fetches option asset data for a view once through loadOptionAsset, then periodically through
 * startAutoRefresh, whose timer calls refreshOptionAsset on the main thread. Both fetch methods
 * use the same request. Only loadOptionAsset tells the view about a failure; refresh failures
 * reach no view callback from this class. The timer and every request are registered through
 * addSubscription.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.ActivityUtils
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.OptionAssetBean
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.quotation.view.OptionAssetView
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class OptionAssetPresenter : BasePresenter<OptionAssetView>()
{
    fun loadOptionAsset(context: Context)
    {
        val subscription = SecurityRetrofit.getInstance().optionAssets
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<OptionAssetBean>(context)
                {
                    override fun onNext(t: OptionAssetBean)
                    {
                        view?.onOptionAssetSuccess(t)
                    }

                    // There is no super call, so ApiCallback's own onError body does not run for
                    // the first load; the view is told directly.
                    override fun onError(e: Throwable?)
                    {
                        view?.onOptionAssetError()
                    }

                })
        addSubscription(subscription)
    }

    fun startAutoRefresh(context: Context)
    {
        // The first tick fires after 20 seconds, then one every 20 seconds. Each call to this
        // method starts another independent timer.
        val subscription = Observable.interval(20, 20, TimeUnit.SECONDS)
                .filter {
                    // A tick that fails any check is dropped, but the timer keeps running.
                    // Refreshing resumes by itself once the fragment is visible again and the
                    // account is logged in and opened.
                    view?.getIsViewPagerFragmentVisible() == true && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened() && ActivityUtils.isActivityAlive(context)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<Long>()
                {
                    override fun onNext(t: Long?)
                    {
                        refreshOptionAsset(context)
                    }
                })

        addSubscription(subscription)
    }

    fun refreshOptionAsset(context: Context)
    {
        // Each tick subscribes a new request, so a reply slower than 20 seconds can overlap the
        // next tick's request.
        val subscription = SecurityRetrofit.getInstance().optionAssets
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<OptionAssetBean>(context, true)
                {
                    override fun onNext(t: OptionAssetBean)
                    {
                        view?.onOptionAssetSuccess(t)
                    }

                })
        addSubscription(subscription)
    }
}
