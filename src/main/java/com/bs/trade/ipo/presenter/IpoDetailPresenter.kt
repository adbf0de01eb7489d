/*
 * Drives the IPO detail screen: loading IPO info, withdrawing an application and checking trade
 * restrictions, with each outcome reported to the view. A withdrawal first loads the fund account,
 * then submits with its cash account on an IO thread. On success it posts an IPOExchangeEvent of
 * type "2" on the default EventBus. The restriction check either runs the caller's refresh
 * callback or shows the one compliance dialog this presenter holds. Each subscription is
 * registered through addSubscription.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import android.support.v4.app.FragmentActivity
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.R
import com.bs.trade.ipo.events.IPOExchangeEvent
import com.bs.trade.ipo.model.IpoInfoRepository
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.view.IpoWithdrawView
import com.bs.trade.main.ApiSubscriber
import com.bs.trade.main.bean.ClientTradeRestrictionBean
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.DialogTradeCompliance
import com.bs.trade.api.ApiCallback
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.net.TradeApi
import com.bs.trade.trade.net.TradeBaseObserver
import com.bs.trade.trade.repository.FundAccountLoader
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class IpoDetailPresenter : BasePresenter<IpoWithdrawView>() {


    /**
     * The repository is created on the first detail fetch.
     */
    private val mIPOModel by lazy {
        IpoInfoRepository()
    }

    /**
     * Created with the presenter and reused by every compliance check.
     */
    private val dialog = DialogTradeCompliance()



    /**
     * 查询详情
     */
    fun fetchIpoDetail(context: Context, stockCode: String) {
        val subscription = mIPOModel.getIpoInfo(stockCode)
                .subscribe(object : ApiCallback<IpoInfoBean>(context) {

                    override fun onNext(t: IpoInfoBean?) {
                        if (t != null) {
                            view?.onFetchIPODetailSuccess(t)
                        } else {
                            // A null result is reported to the view as an error with an empty
                            // message.
                            view?.onFetchIPODetailError("")
                        }
                    }

                    override fun onErrorHandled(e: Throwable?) {
                        super.onErrorHandled(e)

                        // A null throwable or null message becomes an empty string.
                        val message = e?.message ?: ""
                        view?.onFetchIPODetailError(message)
                    }

                })

        addSubscription(subscription)
    }

    /**
     * 撤销认购
     *
     */
    fun withdrawApply(context: Context, type: String, stockCode: String, applyQuantity: String, ticketExtData: String) {
        //获取资金账户
        val subscription = FundAccountLoader.loadFundAccount()
                .flatMap {
                    // Runs only after the fund account has loaded; its cash account is used here,
                    // with an empty string and "2" passed at fixed positions.
                    TradeApi.getInstance().submitIpoApply(type, it.cash_account, stockCode, applyQuantity, "", "2", ticketExtData)
                }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TradeBaseObserver<Any>(context, object : ApiSubscriber.Callback {

                    override fun run() {
                        // Callback handed to the observer; when run, it repeats the whole
                        // withdrawal with the same arguments, including reloading the fund
                        // account.
                        withdrawApply(context, type, stockCode, applyQuantity, ticketExtData)
                    }
                }, true) {
                    override fun onNext(any: Any) {
                        // The waiting indicator is dismissed before the view is told the result,
                        // on both the success and error paths.
                        view?.dismissWaiting()
                        // After this call an IPOExchangeEvent("2") is posted; it equals any other
                        // event built with type "2".
                        view?.onWithdrawSuccess()

                        //发送撤单成功事件
                        EventBus.getDefault().post(IPOExchangeEvent("2"))
                    }

                    override fun onErrorHandled(e: Throwable) {
                        view?.dismissWaiting()
                        // An ApiException keeps its own message, with null turned into an empty
                        // string; any other throwable maps to the server_error resource string.
                        val errorMsg = if (e is ApiException) {
                            e.message ?: ""
                        } else {
                            ResUtils.getString(R.string.server_error)
                        }

                        //登录状态已过期的错误不提示
                        if (!errorMsg.contains("登录状态已过期")) {
                            view?.onWithdrawError(errorMsg)
                        }
                    }
                })

        addSubscription(subscription)

    }

    fun checkTradeRestriction(context: FragmentActivity, onTradeStatusListener : RefreshCallback) {
        val subscription = SecurityRetrofit.getInstance().tradeRestriction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ClientTradeRestrictionBean>(context, false) {
                    override fun onNext(t: ClientTradeRestrictionBean?) {
                        // Example: restrictionStatus 1 runs onPullRefresh; status 0 or any other
                        // value on a non-null bean shows the compliance dialog; a null bean does
                        // nothing.
                        when {
                            t != null && t.restrictionStatus == 1 -> {
                                onTradeStatusListener.onPullRefresh()
                            }
                            t != null -> {
                                //合规弹框
                                showComplianceDialog(context, t)
                            }
                        }
                    }

                })
        addSubscription(subscription)
    }


    private fun showComplianceDialog(activity: FragmentActivity, restrictionBean: ClientTradeRestrictionBean) {
        // One dialog instance lives with the presenter. A second call while it is added or visible
        // returns early instead of showing it again.
        if (dialog.isAdded || (dialog.dialog != null && dialog.dialog!!.isShowing)) return
        // The restriction data is set before show, so the reused dialog displays the latest bean.
        dialog.setViewData(restrictionBean)
        dialog.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {

            override fun onConfirm() {
            }

            override fun onCancel() {

            }
        })
        dialog.show(activity.supportFragmentManager, "DialogTradeCompliance")
        // Runs the pending add at once, so isAdded is already true if this method is called again
        // right away and the guard above returns early.
        activity.supportFragmentManager.executePendingTransactions()
    }


}
