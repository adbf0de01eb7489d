/*
 * Presenter that drives follow-group management for a FollowGroupView: it loads the group list and
 * adds, deletes and reorders groups through FollowGroupModel or TradeApi. Each method builds one
 * Rx chain, moves delivery onto the Android main thread, registers it with addSubscription from
 * BasePresenter, and reports the outcome to the attached view. View calls use the safe-call
 * operator, so a result that arrives while no view is attached is dropped. The methods do not
 * depend on one another and share only the lazily created model.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import android.util.Log
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback as NetCallback
import com.bs.trade.api.TradeApi
import com.bs.trade.main.bean.AddSelfGroupSuccessBody
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.mine.model.FollowGroupModel
import com.bs.trade.mine.view.FollowGroupView
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class FollowGroupPresenter : BasePresenter<FollowGroupView>() {

    /**
     * Created on first use by loadFollowGroups; the other calls here go straight to TradeApi
     * instead.
     */
    private val mModel by lazy { FollowGroupModel() }

    /**
     * 加载所有分组
     */
    fun loadFollowGroups(context: Context) {
        addSubscription(mModel.loadFollowGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetCallback<List<FollowGroup>>(context, true) {
                    override fun onNext(followGroups: List<FollowGroup>) {
                        view?.onFollowGroupSuccess(followGroups)
                    }

                    // The failure reaches the view with no error detail, so the view only knows
                    // that loading failed.
                    override fun onErrorHandled(e: Throwable?) {
                        view?.onFollowGroupFailed()
                    }

                }))
    }

    fun addGroup(context: Context, groupName: String) {
        addSubscription(TradeApi.getInstance()
                .addSelfGroup(groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetCallback<AddSelfGroupSuccessBody>(context) {
                    // A null body is ignored and the view gets no callback; otherwise the name
                    // that was sent is paired with the groupId taken from the response.
                    override fun onNext(addSelfGroupSuccessBody: AddSelfGroupSuccessBody?) {
                        if (addSelfGroupSuccessBody != null) {
                            view?.onAddGroupSuccessNew(addSelfGroupSuccessBody.groupId, groupName)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // Keeps the base callback's onError behaviour and then logs the throwable.
                        super.onError(e)
                        Log.d("xyz",e.toString())
                    }
                })
        )
    }

    fun deleteGroup(context: Context, groupId: Int) {
        addSubscription(TradeApi.getInstance()
                .deleteGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetCallback<Any>(context) {
                    // The response content is ignored; success is signalled with the groupId the
                    // caller passed in.
                    override fun onNext(o: Any?) {
                        view?.onDeleteGroupSuccess(groupId)
                    }
                })
        )
    }

    fun sortGroups(context: Context, groupIds: List<String>, sortType: Int, sortOrder: Int, groupName: String) {
        addSubscription(
                TradeApi.getInstance()
                        .deleteGroupsByIds(groupIds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : NetCallback<Any>(context) {
                            // The values handed to the view are this method's own arguments
                            // captured by the closure, not data read from the response.
                            override fun onNext(o: Any?) {
                                // 排序类型为 4 时通过 EventBus 通知，否则回调视图
                                if (sortType == 4) {
                                    EventBus.getDefault().post(OrderInfo(1001))
                                } else {
                                    view?.onSortGroupSuccess(sortType, sortOrder, groupName)
                                }
                            }

                        }))
    }

}
