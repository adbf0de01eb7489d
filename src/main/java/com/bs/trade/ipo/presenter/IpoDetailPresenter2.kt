/*
 * Loads one IPO's detail and hands the view either the bean or an error message. The repository is
 * created lazily by the nested factory on first use. The subscription is registered with
 * addSubscription. No observeOn is set here, so callbacks run on whatever thread getIpoInfo
 * delivers on.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.ipo.model.IpoInfoRepository
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.view.IpoDetailView
import com.bs.trade.api.ApiCallback

class IpoDetailPresenter2 : BasePresenter<IpoDetailView>() {
    private val detailModelLazy = lazy { DetailModelFactory.createModel() }

    private fun getDetailModel(): IpoInfoRepository {
        return detailModelLazy.value
    }

    /**
     * 加载IPO详情
     *
     */
    fun fetchIpoDetail(context: Context, stockCode: String) {
        val subscription = getDetailModel().getIpoInfo(stockCode)
            .subscribe(object: ApiCallback<IpoInfoBean?>(context) {
                // A null bean counts as an error and is reported with an empty message.
                override fun onSuccess(bean: IpoInfoBean?) {
                   bean?.run {
                       view?.onFetchIPODetailSuccess(this)
                   }?:run {
                       view?.onFetchIPODetailError("")
                   }
                }

                // Lets ApiCallback handle the error first, then passes the message, or an empty
                // string, to the view.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFetchIPODetailError(e?.message?:"")
                }
            })

        addSubscription(subscription)
    }


    /**
     * Builds a new IpoInfoRepository on each call, the same as the package-level
     * DetailModelFactory.
     */
    object DetailModelFactory {
        @JvmStatic
        fun createModel(): IpoInfoRepository {
            return IpoInfoRepository()
        }
    }
}
