/*
 * Presenter for the money-market fund screen: it loads the product list, places purchase orders,
 * reads a cached currency balance and runs a trade-restriction check before trading. Each network
 * result arrives through an ApiCallback subscription that is handed to addSubscription. Results
 * reach the FundCashListView only through the nullable view, so nothing is delivered when no view
 * is attached. The restriction check either lets the caller refresh or shows the one compliance
 * dialog held in the dialog field.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundCashModel
import com.bs.trade.financial.model.bean.BuyFundCashResult
import com.bs.trade.financial.model.bean.FundCashListResult
import com.bs.trade.financial.view.widget.FundCashListView
import com.bs.trade.main.bean.ClientTradeRestrictionBean
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.DialogTradeCompliance
import com.bs.trade.trade.net.asset.AssetManager
import com.tencent.bugly.crashreport.CrashReport
import rx.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException

class FundCashPresenter : BasePresenter<FundCashListView>() {

    private val model = FundCashModel()
    private val dialog = DialogTradeCompliance()

    /**
     * 获取货基列表
     * @param page 页码
     * @param pageSize 每页数据量
     *
     */
    fun fetchFundCashList(context: Context?, page: Int, pageSize: Int) {
        val fundCashListSubscription = model.getFundCashList(page, pageSize)
                .subscribe(object : ApiCallback<FundCashListResult>(context) {
                    // Overrides without calling super, so a failed list request reaches neither
                    // the base callback's handling nor the view.
                    override fun onError(e: Throwable) {}

                    override fun onNext(t: FundCashListResult) {
                        view?.getFundCashList(t)
                    }
                })
        addSubscription(fundCashListSubscription)
    }

    /*
     * 购买理财
     * */
    fun buyFund(context: Context?, productId: String, currency: String, amount: String, autoRenew: Boolean) {
        // The cash account is read from AssetManager's current fund account at call time rather
        // than passed in by the caller.
        val buySubscription = model.buyFundCash(productId, currency, amount,
                AssetManager.getInstance().fundAccount.cash_account, autoRenew)
                .subscribe(object : ApiCallback<BuyFundCashResult>(context) {
                    override fun onNext(t: BuyFundCashResult) {
                        view?.buyFundCashSuccess(t)
                    }

                    // super.onError runs first, then the view is checked, because the view may
                    // have detached while the order was in flight.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view == null) {
                            return
                        }
                        view!!.dismissWaiting()
                        // 接口错误码 100007 与网络超时同样处理
                        if (e is SocketTimeoutException || (e is ApiException && e.code == 100007)) {
                            LogUtils.log("tag_fund_apply : produceApplyOrder timeout!")
                            view!!.onTimeOutException()
                        } else {
                            // Server errors show the server's own message, while any other
                            // throwable shows the generic server_error string.
                            if (e is ApiException) {
                                view!!.onOtherException(e.message)
                                LogUtils.log("tag_fund_apply : produceApplyOrder other api-exception = ${e.message}")
                            } else {
                                LogUtils.log("tag_fund_apply : produceApplyOrder other exception = ${e.message}")
                                view!!.onOtherException(ResUtils.getString(R.string.server_error))
                            }
                            CrashReport.postCatchedException(e)
                        }
                    }
                })
        addSubscription(buySubscription)
    }

    /*
     * 获取对应币种的资金余额
     * */
    fun fetchFundBalance(currency: String) {
        // Synchronous: reads the balance AssetManager already holds, with no network request.
        val balance = AssetManager.getInstance().getEnableFrozenBalance(currency)
        // isEmpty is true for both null and an empty string, so either one goes to
        // onBalanceInfoFailed.
        if (!TextUtils.isEmpty(balance)) {
            view?.onBalanceInfoSuccess(balance)
        } else {
            view?.onBalanceInfoFailed()
        }
    }

    /**
     * 交易二次校验流程
     */
    fun checkTradeRestriction(context: FragmentActivity, onTradeStatusListener: RefreshCallback) {
        val subscription = SecurityRetrofit.getInstance()
                .tradeRestriction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ClientTradeRestrictionBean>(context, false) {
                    // restrictionStatus 1 lets the caller continue via onPullRefresh; any other
                    // status shows the compliance dialog with the bean's data, and a null bean
                    // does nothing. Errors go to ApiCallback's own onError, since it is not
                    // overridden here.
                    override fun onNext(bean: ClientTradeRestrictionBean?) {
                        if (bean != null && bean.restrictionStatus == 1) {
                            onTradeStatusListener.onPullRefresh()
                        } else {
                            if (bean != null) {
                                showComplianceDialog(context, bean)
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }

    private fun showComplianceDialog(activity: FragmentActivity, bean: ClientTradeRestrictionBean) {
        // A single dialog instance is reused, so a check made while it is already added or showing
        // does not show it twice.
        val fragmentDialog = dialog.dialog
        if (dialog.isAdded || fragmentDialog?.isShowing == true) {
            return
        }
        dialog.setViewData(bean)
        dialog.setOnCLickListener(TradeComplianceClickListener())
        dialog.show(activity.supportFragmentManager, "DialogTradeCompliance")
        // Runs the queued show transaction at once, so isAdded is already true if another check
        // arrives right after, and the guard above then stops a second show.
        activity.supportFragmentManager.executePendingTransactions()
    }

    /**
     * Listener handed to the dialog; neither confirm nor cancel triggers any presenter work.
     */
    class TradeComplianceClickListener : UIBaseDialogFragment.DialogClickListener {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }
}
