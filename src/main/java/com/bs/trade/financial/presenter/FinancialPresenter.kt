/*
 * Drives a public fund detail screen. It loads the fund detail, its net-worth series, the user's
 * self-selected groups and the attention status, and it adds assets to groups, creates groups and
 * cancels attention. Each method subscribes to one request, forwards onNext to
 * FundPublicDetailView through a null-safe call, and registers the subscription with
 * addSubscription. Successful group changes also post OrderInfo(1002) or a sticky Marker on the
 * default EventBus. checkTradeRestriction gates a trade action on the client's restriction status:
 * it either calls the listener back or shows one shared compliance dialog.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.financial.model.FundPublicDetailModel
import com.bs.trade.financial.model.PublicWorthModel
import com.bs.trade.financial.model.bean.FundPublicDetailResult
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean
import com.bs.trade.financial.view.FundPublicDetailView
import com.bs.trade.main.bean.AddSelfGroupSuccessBody
import com.bs.trade.main.bean.AttentionStatusBean
import com.bs.trade.main.bean.ClientTradeRestrictionBean
import com.bs.trade.main.bean.SelfGroupListNoTitle
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.view.widget.DialogTradeCompliance
import com.bs.trade.mine.event.Marker
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class FinancialPresenter : BasePresenter<FundPublicDetailView>() {
    private val mDetailModel: FundPublicDetailModel = FundPublicDetailModel()
    private val mFundWorthModel: PublicWorthModel = PublicWorthModel()
    /**
     * A single dialog instance lives as long as the presenter, so showComplianceDialog can check
     * whether it is already added or showing before showing it again.
     */
    private val dialog = DialogTradeCompliance()
    /**
     * The result is observed on the main thread, and a null list is passed to the view as it is.
     */
    fun loadSelfGroups(context: Context) {
        val subscription = mDetailModel.getSelfGroupList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<SelfGroupListNoTitle?>(context) {
                    override fun onNext(selfGroupList: SelfGroupListNoTitle?) {
                        view?.onGetSelfGroupList(selfGroupList)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * There is no observeOn here, so the thread onNext runs on is decided by what getPublicDetail
     * returns. On failure, ApiCallback's default handling runs first, then the view is told and
     * the exception is reported to Bugly as a caught exception.
     */
    fun loadFundDetail(context: Context, fundId: String) {
        val subscription = mDetailModel.getPublicDetail(fundId)
                .subscribe(object : ApiCallback<FundPublicDetailResult>(context) {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        view?.onDetailInfoError(e)
                        CrashReport.postCatchedException(e)
                    }

                    override fun onNext(fundDetail: FundPublicDetailResult) {
                        view?.onDetailInfo(fundDetail)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * dateType goes to the model unchanged. On failure the early return skips both the view
     * callback and the Bugly report when no view is attached.
     */
    fun loadFundWorth(context: Context, fundId: String, dateType: String) {
        val subscription = mFundWorthModel.getPublicWorth(fundId, dateType)
                .subscribe(object : ApiCallback<FundPublicWorthResultBean>(context) {
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        if (view == null) return
                        view!!.onFundWorthError(e)
                        CrashReport.postCatchedException(e)
                    }

                    override fun onNext(fundWorthInfo: FundPublicWorthResultBean) {
                        view?.onFundWorth(fundWorthInfo)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 添加到自选分组
     */
    fun addAssets(context: Context, assetIds: List<String>) {
        // Sends only asset ids, with no group ids. Success tells the view and posts
        // OrderInfo(1002) on the default EventBus.
        val subscriber = SecurityRetrofit.getInstance().addSelfStocks(assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any?>(context) {
                    override fun onNext(o: Any?) {
                        view?.onAddStockSuccess()
                        EventBus.getDefault().post(OrderInfo(1002))
                    }

                    // This only delegates to ApiCallback, so on failure the view gets no callback.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        addSubscription(subscriber)
    }


    /**
     * 添加到自选分组
     */
    fun addAssetsToGroups(context: Context, groupIds: List<String>, assetIds: List<String>) {
        // Follows the same flow as addAssets but passes explicit group ids along with the asset
        // ids.
        val subscriber = SecurityRetrofit.getInstance().addStocksToGroups(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any?>(context) {
                    override fun onNext(o: Any?) {
                        view?.onAddStockSuccess()
                        EventBus.getDefault().post(OrderInfo(1002))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        addSubscription(subscriber)
    }

    /**
     * 创建分组
     */
    fun createGroup(context: Context, groupName: String) {
        val subscriber = SecurityRetrofit.getInstance().addSelfGroup(groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<AddSelfGroupSuccessBody?>(context) {
                    // A null body is ignored entirely. Otherwise a sticky Marker is posted before
                    // the view gets the new groupId, and EventBus still delivers a sticky event to
                    // subscribers that register later.
                    override fun onNext(addSelfGroupSuccessBody: AddSelfGroupSuccessBody?) {
                        if (addSelfGroupSuccessBody != null) {
                            EventBus.getDefault().postSticky(Marker())
                            view?.onAddGroupSuccessNew(addSelfGroupSuccessBody.groupId)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // e is nullable here, and Kotlin's Any?.toString() turns a null e into the
                        // text "null" instead of throwing.
                        Log.d("dbg", e.toString())
                    }
                })
        addSubscription(subscriber)
    }

    fun loadAttentionStatus(context: Context, assetId: String) {
        val subscription = SecurityRetrofit.getInstance().getAttentionStatus(assetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<AttentionStatusBean?>(context) {
                    // A null status never reaches the view.
                    override fun onNext(attentionStatusBean: AttentionStatusBean?) {
                        if (attentionStatusBean != null) {
                            view?.onAttentionStatus(attentionStatusBean)
                        }
                    }

                    // super is not called, so a failure is only logged, and a null message is
                    // logged as an empty string.
                    override fun onError(e: Throwable?) {
                        Log.d("dbg", e?.message ?: "")
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Sends groupId and assetIds to addStocksToGroup, and onCancelAttantion is called only when
     * the request succeeds.
     */
    fun cancelAttention(context: Context, groupId: String, assetIds: List<String>) {
        val subscriber = SecurityRetrofit.getInstance().addStocksToGroup(groupId, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any?>(context) {
                    override fun onNext(o: Any?) {
                        view?.onCancelAttantion()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        addSubscription(subscriber)
    }

    fun checkTradeRestriction(context: FragmentActivity, onTradeStatusListener: RefreshCallback) {
        val tradeApi = SecurityRetrofit.getInstance()
        // tradeRestriction is the Kotlin property form of the API's getter, and the false passed
        // to ApiCallback below is forwarded as it is.
        val subscriber = tradeApi.tradeRestriction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ClientTradeRestrictionBean?>(context, false) {
                    override fun onNext(clientTradeRestrictionBean: ClientTradeRestrictionBean?) {
                        // A null result does nothing, so neither the listener nor the dialog is
                        // triggered.
                        if (clientTradeRestrictionBean != null) {
                            // status 1 lets the listener continue, any other status shows the compliance dialog
                            if (clientTradeRestrictionBean.restrictionStatus == 1) {
                                onTradeStatusListener.onPullRefresh()
                            } else {
                                showComplianceDialog(context, clientTradeRestrictionBean)
                            }
                        }
                    }
                })
        addSubscription(subscriber)
    }

    private fun showComplianceDialog(mContext: FragmentActivity, restrictionBean: ClientTradeRestrictionBean) {
        // The inner dialog is null until the first show. While the fragment is added or its dialog
        // is visible, repeated restriction results are ignored.
        if (dialog.isAdded || (dialog.dialog != null && dialog.dialog.isShowing)) {
            return
        }
        dialog.setViewData(restrictionBean)
        dialog.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
            override fun onConfirm() {}
            override fun onCancel() {}
        })
        // The dialog is tagged DialogTradeCompliance in the activity's supportFragmentManager.
        dialog.show(mContext.supportFragmentManager, "DialogTradeCompliance")
        // show only schedules a fragment transaction, and running it now makes isAdded true at
        // once. A second restriction result arriving right after is then caught by the guard above
        // instead of adding the dialog twice.
        mContext.supportFragmentManager.executePendingTransactions()
    }
}
