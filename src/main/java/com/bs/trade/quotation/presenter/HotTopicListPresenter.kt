/*
 * Loads the hot topic list on an IO thread and reports it to the attached view on the main thread.
 * The outcome goes to one of three view callbacks: empty when the bean's result collection has no
 * items, success with the whole bean otherwise, and error after the base callback has handled a
 * failure.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.quotation.model.HotTopicModel
import com.bs.trade.quotation.model.bean.HotTopicListBean
import com.bs.trade.quotation.view.HotSpotListView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HotTopicListPresenter : BasePresenter<HotSpotListView>() {

    private val mHotTopicModel: HotTopicModel by lazy {
        HotTopicModel()
    }

    fun loadHotTopicList(context: Context?) {
        addSubscription(mHotTopicModel
                .getHotTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<HotTopicListBean>(context) {
                    override fun onNext(t: HotTopicListBean) {
                        // Only the result collection decides emptiness. The bean itself is taken
                        // as non-null because the parameter type is non-nullable.
                        if(t.result.isEmpty()){
                            view?.onHotSpotListEmpty()
                        }else{
                            view?.onHotSpotListSuccess(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onHotSpotListError()
                    }
                })
        )
    }
}
