/*
 * Fetches the list of check types from BariteApi and passes it to the view, or calls
 * onAuthListError on failure.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.BariteApi
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.mine.model.bean.CheckTypeBean
import com.bs.trade.mine.view.AuthTypeView

/**
 * 获取认证列表信息
 */
class AuthListPresenter : BasePresenter<AuthTypeView>() {

    fun loadAuthList(context:Context){
        // No observeOn is applied here, so the callbacks run on whatever thread the checkTypes
        // observable emits on.
        val subscription = BariteApi.getInstance()
                .checkTypes
                .subscribe(object : BaseApi<MutableList<CheckTypeBean>>(context, true) {
                    override fun onNext(checkTypeBeans: MutableList<CheckTypeBean>) {
                        view?.onAuthListSuccess(checkTypeBeans)
                    }

                    override fun onError(e: Throwable?) {
                        view?.onAuthListError()
                    }
                })
        addSubscription(subscription)
    }
}
