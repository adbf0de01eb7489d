/*
 * Drives a paged list of important news plus an ad picture list for the attached view. fetchNews
 * with no offset is a refresh; with a non-empty offset it loads more. Each non-empty page stores
 * its last item's artId so loadMoreNews can continue from there. shouldShowAd is sent with every
 * request and cleared after the first onNext, empty or not, so later requests stop asking for ads.
 * Results are observed on the main thread and dropped when no view is attached.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.bean.InformationBean
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.quotation.repo.InformationRepository
import com.bs.trade.quotation.repo.impl.InformationRepositoryImpl
import com.bs.trade.quotation.view.NewsListView
import rx.android.schedulers.AndroidSchedulers

class ImportantNewsPresenter : BasePresenter<NewsListView>() {

    private val mAdModel: AdModel by lazy { AdModel() }

    private val mImportantNewsRepo: InformationRepository by lazy {
        InformationRepositoryImpl()
    }

    /** 上一批重要咨询最后一条Id, 根据这个字段加载下一批更多的资讯 */
    private var lastArtId: String? = null
    /** 标志是否应该展示广告 */
    private var shouldShowAd = true

    fun loadAdPics(context: Context) {
        addSubscription(mAdModel.getAd02("1007")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<Ad>>(context) {
                    override fun onNext(adList: List<Ad>?) {
                        // Returns early when the view is gone, so no callback fires for a detached
                        // screen.
                        view ?: return
                        if (adList.isNullOrEmpty()) {
                            view?.onAdPicsEmpty()
                        } else {
                            // isNullOrEmpty has already ruled out null, so the !! cannot throw
                            // here.
                            view?.onAdPics(adList!!)
                        }
                    }
                })
        )
    }

    /**
     * Continues after the last artId seen. Before any page has loaded, lastArtId is null, so this
     * call behaves as a refresh.
     */
    fun loadMoreNews(context: Context) {
        fetchNews(context, lastArtId)
    }

    fun fetchNews(context: Context, offset: String? = null, length: Int = DEFAULT_PAGE_SIZE) {
        // A null or an empty offset both count as a refresh, e.g. fetchNews(context) or
        // fetchNews(context, "").
        val isRefresh = TextUtils.isEmpty(offset)
        addSubscription(mImportantNewsRepo.getInformation(offset, length, shouldShowAd)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(object : BaseApi<List<InformationBean>>(context) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view ?: return
                        // A failed refresh also resets the view's refresh status; a failed
                        // load-more only reports the error.
                        if (isRefresh) {
                            view?.onNewsListError(e)
                            view?.resetRefreshStatus()
                        } else {
                            view?.onMoreNewsListError(e)
                        }
                    }

                    override fun onNext(dataList: List<InformationBean>?) {
                        view ?: return
                        // An empty page means "no news" on refresh and "end of list" on load-more.
                        // In the load-more case lastArtId is left unchanged, so the next
                        // loadMoreNews asks from the same offset.
                        if (dataList.isNullOrEmpty()) {
                            if (isRefresh) {
                                view?.onNewsListEmpty()
                                view?.resetRefreshStatus()
                            } else {
                                view?.onNoMoreNews()
                            }
                        } else {
                            if (isRefresh) {
                                view?.onNewsList(dataList!!)
                                view?.resetRefreshStatus()
                            } else {
                                view?.onMoreNewsList(dataList!!)
                            }

                            // 记录新的lastArtId
                            lastArtId = dataList[dataList.size - 1].artId
                        }
                        // 标志已经展示了广告
                        shouldShowAd = false
                    }
                }))
    }

    companion object {
        /**
         * Page size used when fetchNews gets no length: 30 items per request.
         */
        private val DEFAULT_PAGE_SIZE = 30
    }
}
