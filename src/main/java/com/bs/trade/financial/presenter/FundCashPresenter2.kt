/*
 * Backs a cash-fund detail screen: it fetches the fund account, the fund detail and its risk
 * config, submits redemptions, and works out the redemption fee and net amount locally.
 * loadFundAccount stores the cash account that confirmRedeem later sends, so it must finish before
 * a redeem is sent, or an empty account string goes out. loadDetail caches the detail that calcFee
 * reads, and until it arrives calcFee returns an empty string. Each request's subscription goes
 * through addSubscription. Results reach the view through its nullable reference, so callbacks do
 * nothing on the view while it is null.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.FundCashInfoModel
import com.bs.trade.financial.model.FundCashRedeemModel
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.financial.model.bean.FundCashRiskConfigResult
import com.bs.trade.financial.view.FundCashDetailView2
import com.bs.trade.main.bean.FundAccountBean
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.trade.repository.FundAccountLoader
import com.tellabex.common.utils.LogUtils
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.net.SocketTimeoutException

class FundCashPresenter2 : BasePresenter<FundCashDetailView2>() {
    /**
     * Last fund detail from loadDetail; calcFee reads its fee packages and treats null as no fee.
     */
    private var detail: FundCashDetailResult? = null
    private val detailModel = FundCashInfoModel()
    /**
     * Set only by a successful loadFundAccount; it stays empty until then and is passed unchanged
     * into each redemption request.
     */
    private var cashAccount: String = ""
    fun loadFundAccount(context: Context?) {
        val subscription = FundAccountLoader.loadFundAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<FundAccountBean>(context) {
                    // Both outcomes clear the waiting and refresh indicators, but only success
                    // updates cashAccount, so a failure keeps the previous value.
                    override fun onNext(fundAccountBean: FundAccountBean) {
                        cashAccount = fundAccountBean.cash_account
                        view?.dismissWaiting()
                        view?.resetRefreshStatus()
                    }

                    override fun onFailure(throwable: Throwable) {
                        view?.dismissWaiting()
                        view?.resetRefreshStatus()
                        ToastUtil.showToastResId(R.string.get_hs_fund_account_error)

                    }
                })
        addSubscription(subscription)
    }

    /**
     * Created on the first confirmRedeem and reused for later redemptions.
     */
    private var redeemModel: FundCashRedeemModel? = null
    /**
     * applyRedeemAll and isBeforeRedeemAll are passed straight to the model together with the
     * stored cash account.
     */
    fun confirmRedeem(context: Context?, fundCode: String?, redeemShares: String?, channelNo: String?,
                      applyRedeemAll: Boolean, isBeforeRedeemAll: Boolean) {
        if (redeemModel == null) {
            redeemModel = FundCashRedeemModel()
        }
        val subscription = redeemModel!!.redeemFundCash(cashAccount, fundCode, redeemShares, channelNo, applyRedeemAll, isBeforeRedeemAll)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(object : ApiCallback<FundCashOrderBean>(context, true) {

                    override fun onNext(redeemResultBean: FundCashOrderBean) {
                        //赎回成功，重新加载可用
                        EventBus.getDefault().post(IntPair(13, 1))
                        view?.onRedeemSuccess(redeemResultBean)
                    }

                    override fun onFailure(e: Throwable) {
                        // A socket timeout or ApiException code 100007 is handled apart from other
                        // failures: it posts the same IntPair(13, 1) event as success and calls
                        // onRedeemTimeOut, and the early return skips the crash report below.
                        if (e is SocketTimeoutException || (e is ApiException && (e as ApiException).code == 100007)) {
                            //重新加载可用
                            EventBus.getDefault().post(IntPair(13, 1))
                            view?.onRedeemTimeOut()
                            return
                        } else if (e is ApiException) {
                            val errorMsg = e.message
                            LogUtils.e("tag_fund_redeem : confirmRedeemOrder failed by api-exceptio = $errorMsg")
                            view?.onRedeemOtherError()
                            // Shows the server's message when there is one, otherwise the generic
                            // redeem-failure string.
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showToast(ResUtils.getString2(R.string.redeem_fail))
                            } else {
                                ToastUtil.showToast(e.message ?: "")
                            }

                        } else {
                            LogUtils.e("tag_fund_redeem : confirmRedeemOrder failed by exceptio = ${e.message}")

                            view?.onRedeemOtherError()
                            ToastUtil.showToastResId(R.string.server_error)

                        }
                        // Reached by every failure except the timeout branch, so both ApiException
                        // and other errors are reported.
                        CrashReport.postCatchedException(e)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 基金详情
     */
    fun loadDetail(context: Context?, fundCode: String?) {
        // A null or empty code makes no request and leaves detail unchanged, so the view gets no
        // callback.
        if (TextUtils.isEmpty(fundCode)) {
            return
        }
        val subscription = detailModel.getFundCashDetail(fundCode!!)
                .subscribe(object : ApiCallback<FundCashDetailResult>(context) {
                    override fun onFailure(e: Throwable) {
                        view?.onDetailInfoError(e)
                        CrashReport.postCatchedException(e)
                    }

                    override fun onNext(fundDetail: FundCashDetailResult) {
                        // Cached before the view is notified, so a calcFee call made while
                        // handling onDetailInfo already sees the new packages.
                        detail = fundDetail
                        view?.onDetailInfo(fundDetail)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Same guard as loadDetail; the result goes to the view and is not kept.
     */
    fun loadRiskConfig(context: Context?, fundCode: String?) {
        if (TextUtils.isEmpty(fundCode)) {
            return
        }
        val subscription = detailModel.getRiskConfig(fundCode!!).subscribe(object : ApiCallback<FundCashRiskConfigResult>(context) {
            override fun onFailure(e: Throwable) {
                view?.onRiskConfigError(e)
                CrashReport.postCatchedException(e)
            }

            override fun onNext(configResult: FundCashRiskConfigResult) {
                view?.onRiskConfigInfo(configResult)
            }
        })
        addSubscription(subscription)
    }


    /**
     * Fee for a redemption amount, taken from the first fee package with tradeType 2. With no tier
     * items, the package's minAmount is the fee. Otherwise the rate of the last item, in list
     * order, whose startAmount is at most the amount is applied and then clamped: below minAmount
     * gives minAmount, above maxAmount gives maxAmount, and a maxAmount equal to zero is returned
     * outright. Example: tiers 0→0.01 and 1000→0.005, amount 2000, min 5, max 20 give rate 0.005
     * and the result "10.000".
     */
    fun calcFee(amount: String): String {
        try {
            if (TextUtils.isEmpty(amount) || detail == null) {
                return ""
            }
            val shareNum = BigDecimal(amount)
            val feePackages = detail?.feePackages?.filter { it.tradeType == 2 }
            if (feePackages?.isEmpty() != false) {
                return ""
            }
            if (feePackages[0].items.isEmpty()) {
                return feePackages[0].minAmount

            } else {
                // Stays "0" if no tier's startAmount is reached, which gives a zero fee that the
                // minAmount check can still raise.
                var feeRadio = "0"
                feePackages[0].items.forEach {
                    val start = it.startAmount
                    if (shareNum >= BigDecimal(start)) {
                        feeRadio = it.feeRate
                    }
                }
                val fee = shareNum * feeRadio.toBigDecimal()
                val minAmount = feePackages[0].minAmount
                val maxAmount = feePackages[0].maxAmount
                // An empty minAmount means no bounds are applied at all, even when maxAmount is
                // set.
                if (TextUtils.isEmpty(minAmount)) {
                    return fee.toPlainString()
                }
                if (TextUtils.isEmpty(maxAmount)) {
                    return if (fee < BigDecimal(minAmount)) minAmount else fee.toPlainString()
                }
                // 最高费用为0时直接返回该值
                if (BigDecimal(maxAmount).compareTo(BigDecimal(0)) == 0) {
                    return maxAmount
                }
                if (fee < BigDecimal(minAmount)) {
                    return minAmount
                }
                val maxFee = BigDecimal(maxAmount)
                return if (fee > maxFee) maxFee.toPlainString() else fee.toPlainString()
            }
        } catch (e: Exception) {
            return ""
        }
    }


    /**
     * Subtracts the fee from the amount, so amount "2000" and fee "10.000" give "1990.000". An
     * empty argument gives an empty string, but non-numeric text throws NumberFormatException to
     * the caller because nothing is caught here.
     */
    fun calcNetAmount(fee: String, amount: String): String {
        return if (TextUtils.isEmpty(fee) || TextUtils.isEmpty(amount)) {
            ""
        } else {
            BigDecimal(amount).subtract(BigDecimal(fee)).toPlainString()
        }
    }


}
