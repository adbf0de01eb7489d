/*
 * Fetches a hot topic's detail and sends votes on it. Each request runs on an IO thread and
 * delivers its result to the attached view on the main thread. The detail callback reports the
 * bean first. If the bean also carries a stockDescJson string, the callback parses it with Gson
 * into a HotTopicDescBean and reports that as a second result. Both requests share one lazily
 * built model, and every view call is a safe call, so nothing is delivered while no view is
 * attached.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.quotation.model.HotTopicModel
import com.bs.trade.quotation.model.bean.HotTopicDescBean
import com.bs.trade.quotation.model.bean.HotTopicDetailBean
import com.bs.trade.quotation.view.HotTopicDetailView
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HotTopicDetailPresenter : BasePresenter<HotTopicDetailView>() {
    /**
     * Built on first use and then reused by both the detail request and the vote request.
     */
    private val mHotTopicModel: HotTopicModel by lazy {
        HotTopicModel()
    }

    fun loadHotTopicDetail(context: Context?, stockCode: String) {
        addSubscription(mHotTopicModel
                .getHotTopicDetail(stockCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<HotTopicDetailBean>(context) {
                    override fun onNext(hotTopicDetailBean: HotTopicDetailBean?) {
                        if (hotTopicDetailBean != null) {
                            view?.onHotTopicDetailSuccess(hotTopicDetailBean)
                            // A detail without stockDescJson still counts as a success; only the
                            // description callback is skipped.
                            if (hotTopicDetailBean.stockDescJson != null) {
                                val gson = Gson()
                                // Parsing happens here in onNext, so it runs on the main thread
                                // after observeOn.
                                val hotDesc = gson.fromJson(hotTopicDetailBean.stockDescJson,
                                        HotTopicDescBean::class.java)
                                view?.onHotDescSuccess(hotDesc)
                            }
                        } else {
                            // A null bean is reported as empty, not as an error.
                            view?.onHotTopicDetailEmpty()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base callback handles the failure first; then the view is told so it
                        // can show its error state.
                        super.onError(e)
                        view?.onHotTopicDetailError()
                    }
                }))
    }

    /**
     * Sends a vote with the given type for stockCode. On success the view is notified and a
     * confirmation toast is shown; on failure the exception message is toasted instead.
     */
    fun voteHotSpot(context: Context?,stockCode: String, type: Int) {
        addSubscription(mHotTopicModel
                .voteHotTopic(stockCode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<String>(context, false) {

                    // The returned string is never read; any emission counts as a successful vote.
                    override fun onNext(t: String?) {
                        view?.onHotSpotVoteSuccess()
                        ToastUtil.showToast("已投票")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtil.showToast(e.message)
                    }

                })
        )
    }
}
