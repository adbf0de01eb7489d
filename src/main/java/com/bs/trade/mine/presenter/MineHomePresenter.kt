/*
 * Presenter for the MineHomeView screen: it loads an ad list, IPO lists and details, the day's
 * go-public stock codes, followed panels and the newest-IPO table. AdModel and MarketRepository
 * are created lazily on first use and shared by all calls. Each method subscribes one request,
 * registers it with addSubscription and turns the result into either a data callback or an empty
 * or error callback on the view. Several methods route an empty result to the same callback as a
 * failed request.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.barite.net.ApiCallback as NetCallback
import com.bs.trade.api.ApiCallback
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.model.MarketRepository
import com.bs.trade.mine.view.MineHomeView
import rx.android.schedulers.AndroidSchedulers

class MineHomePresenter : BasePresenter<MineHomeView>() {

    private val mAdModel by lazy { AdModel() }

    private val mFistPageModel by lazy { MarketRepository() }

    fun loadAdPics(context: Context?) {
        // The ad slot is fixed to "1002"; the view gets onAdPics only when the list has at least
        // one entry.
        addSubscription(mAdModel.getAd02("1002")
                .subscribe(object : NetCallback<List<Ad>>(context) {
                    override fun onNext(ads: List<Ad>) {
                        if (CollectionUtils.isNullOrEmpty(ads)) {
                            view?.onAdPicsEmpty()
                        } else {
                            view?.onAdPics(ads)
                        }
                    }

                    // onError is overridden without calling super, so a failure is shown exactly
                    // like an empty ad list.
                    override fun onError(e: Throwable?) {
                        view?.onAdPicsEmpty()
                    }

                }))
    }


    fun loadIpoList(context: Context) {
        addSubscription(mFistPageModel.getIpoInfoList()
                .subscribe(object : ApiCallback<ArrayList<IpoInfoBean>>(context, true) {
                    override fun onNext(ipoInfoList: ArrayList<IpoInfoBean>) {
                        // An empty list is reported through onIpoListError, the same path as a
                        // failed request, so the view has one fallback state for both.
                        if (ipoInfoList.isEmpty()) view?.onIpoListError()
                        else view?.onIpoListSuccess(ipoInfoList)
                    }

                    override fun onErrorHandled(e: Throwable) {
                        view?.onIpoListError()
                    }
                }))
    }

    fun loadBallotInfo(context: Context, stockCode: String) {
        addSubscription(mFistPageModel.getIpoInfo(stockCode)
                .subscribe(object : ApiCallback<IpoInfoBean>(context) {
                    override fun onNext(ipoInfo: IpoInfoBean) {
                        view?.onGetBallotInfoSuccess(ipoInfo)
                    }

                    override fun onErrorHandled(throwable: Throwable) {
                        // A throwable with no message is passed on as an empty string, because the
                        // view takes a non-null String.
                        view?.onGetBallotInfoError(throwable.message ?: "")
                    }
                }))
    }

    fun loadTodayGoPublicStocks(context: Context) {
        addSubscription(mFistPageModel.getTodayGoPublicStocks()
                .subscribe(object : ApiCallback<ArrayList<String>>(context, false) {
                    override fun onNext(list: ArrayList<String>) {
                        if (0 != list.size)
                            view?.onTodayGoPublicStockList(list)
                        else {
                            view?.onTodayGoPublicStockListEmpty()
                        }
                    }

                }))
    }

    fun loadFollowList(context: Context, assetIds: ArrayList<String>) {
        addSubscription(mFistPageModel.getPanels(assetIds)
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onNext(list: List<PanelBean>) {
                        // A null or empty panel list goes to onFollowListEmpty, which stays
                        // separate from onFollowListFailed for request errors.
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            view?.onFollowListEmpty()
                        } else {
                            view?.onFollowListGet(list)
                        }
                    }

                    override fun onErrorHandled(e: Throwable?) {
                        view?.onFollowListFailed()
                    }
                }))
    }

    fun loadNewestTable(context: Context, type: String?) {
        addSubscription(mFistPageModel.fetchNewestIpoList(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoNewestTableBean>(context, false) {
                    override fun onNext(t: IpoNewestTableBean) {
                        // Branches on the list inside the bean; for example, a response whose list
                        // has zero items calls onNewestTableEmpty.
                        if (t.list.isNotEmpty()) {
                            view?.onNewestTableData(t.list)
                        } else {
                            view?.onNewestTableEmpty()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // After the base handling runs, an error also shows the empty-table state.
                        super.onError(e)
                        view?.onNewestTableEmpty()
                    }
                }))
    }

}
