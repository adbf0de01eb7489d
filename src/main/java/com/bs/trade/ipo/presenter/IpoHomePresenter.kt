/*
 * Loads the IPO home screen's intention list, ad pictures and IPO center info, and pushes each
 * result to the attached IpoHomeView. Each load subscribes to an Rx source and registers the
 * subscription through the base presenter's addSubscription. The three loads are independent and
 * may be called in any order. Each view call is a safe call, so a result is dropped while no view
 * is attached.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.LogUtils
import com.bs.trade.api.ApiCallback
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.barite.net.ApiCallback as BariteApiCallback
import com.bs.trade.ipo.model.IntentionIpoRepository
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean
import com.bs.trade.ipo.view.IpoHomeView
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.TipModel
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.model.bean.IpoCenterInfoBean
import rx.android.schedulers.AndroidSchedulers

class IpoHomePresenter : BasePresenter<IpoHomeView>() {
    /**
     * Each model is created on first access, not together with the presenter.
     */
    private val mAdModel by lazy { AdModel() }
    private val mIpoModel: IntentionIpoRepository by lazy { IntentionIpoRepository() }
    private val mTipModel by lazy { TipModel() }

    /**
     * 意向股票类型
     */
    fun loadIpoIntentions(context: Context, page: Int, count: Int) {
        mIpoModel.getIntentionIpoList(page, count)
                .subscribe(object : ApiCallback<List<IntentionIpoInfoApiBean.DataBean>>(context, true) {
                    override fun onNext(t: List<IntentionIpoInfoApiBean.DataBean>?) {
                        // A null list is passed on as an empty one. The onError below is empty, so
                        // a failure reaches the view with no callback at all.
                        view?.onIpoIntentionListSuccess(t ?: ArrayList())
                    }
                    override fun onError(e: Throwable?) {
                    }
                }).let {
                    addSubscription(it)
                }
    }

    fun loadAds(context: Context) {
        mAdModel.getAd02("1013")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BariteApiCallback<List<Ad>>(context) {
                    override fun onNext(t: List<Ad>?) {
                        if (view == null) return

                        // A null list and an empty list both lead to onAdPicsEmpty.
                        if (t == null || t.isEmpty()) {
                            view?.onAdPicsEmpty()

                        } else {
                            view?.onAdPics(t)
                        }
                    }

                }).let {
                    addSubscription(it)
                }
    }

    fun loadIpoCenter(context: Context) {
        val api = SecurityRetrofit.getInstance()
        api.getIpoCenterInfo()
                .subscribe(object : ApiCallback<IpoCenterInfoBean>(context, true) {
                    override fun onNext(t: IpoCenterInfoBean) {
                        view?.onIpoCenterSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        // A failure is only logged, and the view gets no error callback.
                        LogUtils.e(e.message)
                    }
                }).let { addSubscription(it) }
    }

}
