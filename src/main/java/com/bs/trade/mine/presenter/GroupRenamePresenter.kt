/*
 * Sends a group rename through TradeApi and, once the call emits on the main thread, passes the
 * new name to the RenameGroupView; the response body is ignored and failures are left to
 * NetCallback.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback as NetCallback
import com.bs.trade.api.TradeApi
import com.bs.trade.mine.view.RenameGroupView
import rx.android.schedulers.AndroidSchedulers

class GroupRenamePresenter:BasePresenter<RenameGroupView>() {

    fun renameGroup(context: Context,groupId:String,groupName:String){
        addSubscription(TradeApi.getInstance()
                .renameGroup(groupId, groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetCallback<Any>(context){
                    override fun onNext(o: Any?) {
                        view?.onRenameSuccess(groupName)
                    }
                }))
    }
}
