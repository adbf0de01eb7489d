/*
 * Drives the IPO subscription screen: it submits or modifies an application, loads the IPO detail,
 * balances, coupons and selectable quantities, and reports each result to the attached
 * IpoApplyView on the main thread. The fee, rate and interest getters all read the cached ipoInfo,
 * which stays null until loadIpoDetail succeeds or setIpoInfo is called. Until then they return
 * fallback values. Balances come from AssetManager's cached fund info rather than from a request.
 * Every network subscription except loadBalance's is registered through addSubscription so the
 * base presenter can manage it.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.ipo.model.IpoApplyRepository
import com.bs.trade.ipo.model.IpoInfoRepository
import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.view.IpoApplyView
import com.bs.trade.main.ApiSubscriber
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.api.ApiCallback
import com.bs.trade.api.TradeApi
import com.bs.trade.trade.net.TradeBaseObserver
import com.bs.trade.trade.net.asset.AssetManager
import com.bs.trade.trade.repository.FundAccountLoader
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.math.BigDecimal

class IpoApplyPresenter : BasePresenter<IpoApplyView>() {
    companion object {

        /**
         * Static entry point for Java callers; loadIpoDetail also stores its result through it.
         */
        @JvmStatic
        fun setIpoInfo(presenter: IpoApplyPresenter, ipoInfoBean: IpoInfoBean?) {
            presenter.ipoInfo = ipoInfoBean
        }
    }

    /**
     * Repositories are created on first access through the applyModel and detailModel getters at
     * the bottom of the class.
     */
    private val applyModelLazy = lazy { ApplyModelFactory.createModel() }

    private val detailModelLazy = lazy { DetailModelFactory.createModel() }
    /**
     * Null until a detail load succeeds; every getter that reads it falls back to a default while
     * it is null.
     */
    private var ipoInfo: IpoInfoBean? = null
    /**
     * Empty until loadBalance finds fund info of type "2".
     */
    private var ipoBalance = ""
    /**
     * 提交或修改IPO申购
     *
     * @param action  操作方式 0:申购 1:修改
     */
    fun applyIpo(
        context: Context,
        type: String,
        stockCode: String,
        applyQuantity: String,
        depositRate: String,
        action: String,
        ticketExtData: String
    ) {
        // The callback given to TradeBaseObserver re-runs applyIpo with the same arguments when
        // invoked, so a retry repeats the identical request.
        val subscription = applyModel.applyForIpo(type, stockCode, applyQuantity, depositRate, action, ticketExtData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : TradeBaseObserver<Any?>(context,
                    object : ApiSubscriber.Callback {
                        override fun run() {
                            applyIpo(context, type, stockCode, applyQuantity, depositRate, action, ticketExtData)
                        }

                    }, true) {
                    // Action "0" reports an application, "1" a modification, and any other value
                    // only posts the event below.
                    override fun onSuccess(any: Any?) {
                        view?.dismissWaiting()
                        when (action) {
                            "0" -> {
                                view?.onApplyOk()
                            }
                            "1" -> {
                                view?.onModifyOk()
                            }
                            else -> {
                            }
                        }
                        // Posted for every action value, so listeners can tell submit from modify
                        // by the action string.
                        EventBus.getDefault().post(IpoEvent(action))
                    }

                    override fun onError(e: Throwable) {
                        view?.dismissWaiting()
                        // Falls back to the generic server error unless the failure is an
                        // ApiException carrying a non-empty message.
                        var msg: String = ResUtils.getString(R.string.server_error)
                        if (e is ApiException && !TextUtils.isEmpty(e.message)) {
                            msg = e.message!!
                        }
                        // A login-expired message stops here, so the view gets neither error
                        // callback, although its waiting state is already dismissed.
                        if (msg.contains("登录状态已过期")) {
                            return
                        }
                        when (action) {
                            "0" -> {
                                view?.onApplyError(msg)
                            }
                            "1" -> {
                                view?.onModifyError(msg)
                            }
                            else -> {
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 加载可用余额
     */
    fun loadBalance() {
        // If no summary of type "2" exists, nothing is called on the view and ipoBalance keeps its
        // previous value.
        val bean = AssetManager.getInstance().getSummaryFundInfoByType("2")
        bean?.let {
            ipoBalance = bean.ipoBalance
            view?.onBalanceSuccess(ipoBalance)
        }
    }

    /**
     * 加载IPO详情数据
     *
     * @param context   上下文
     * @param stockCode 股票代码
     */
    fun loadIpoDetail(context: Context, stockCode: String) {
        val subscription = detailModel.getIpoInfo(stockCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<IpoInfoBean?>(context) {
                override fun onSuccess(result: IpoInfoBean?) {
                    result?.let {
                        setIpoInfo(this@IpoApplyPresenter, it)
                        view?.resetRefreshStatus()
                        view?.onIpoDetialSuccess(it)
                    }
                }

                override fun onError(e: Throwable?) {
                    view?.resetRefreshStatus()
                    super.onError(e)
                }
            })
        addSubscription(subscription)
    }

    /**
     * A rate of "0.1" gives 10 and "0.125" gives 12, because toInt drops the fraction; a missing
     * or non-numeric rate falls into the catch and yields 0.
     */
    fun getDepositRatePercent(): Int {
        try {
            return BigDecimal(ipoInfo?.depositRate).multiply(BigDecimal("100")).toInt()
        } catch (e: Exception) {
            LogUtils.log(e.message)
            return 0
        }
    }

    fun getMinAmount(): String {
        return ipoInfo?.minamountSf ?: "0"
    }

    /**
     * Interest is amount × ipoBalanceInput × interestDays × interestRate / 365, raised to at least
     * the minimum financing interest. For example, 100000 × 0.9 × 7 × 0.05 / 365 ≈ 86.30, which
     * becomes 100 if the minimum is "100". With no ipoInfo the result is 0.0.
     */
    fun calculateInterest(amount: Double, ipoBalanceInput: Double): Double {
        var interest = 0.0

        ipoInfo?.let {
            val diff = (amount * ipoBalanceInput * it.interestDays * (it.interestRate?.toDouble() ?: 0.0)) / 365
            interest =  if (diff < getMinFinancingInterest().toDouble()) getMinFinancingInterest().toDouble() else diff

        }
        return  interest
    }

    /**
     * Falls back to an empty string, whereas the amount and rate getters fall back to "0".
     */
    fun getHandlingCharge(): String {
        return ipoInfo?.handlingCharge ?: ""
    }

    fun getApplicationFee(): String {
        return ipoInfo?.applicationFeeSf ?: ""
    }

    fun getMinFinancingInterest(): String {
        return ipoInfo?.minFinancingInterest ?: "0"
    }

    fun getFinancingRate(): String {
        return ipoInfo?.financingRate ?: "0"
    }

    fun getIpoBalance(): String {
        return ipoBalance
    }

    /**
     * 可用现金
     */
    fun getEnableCurrencyBalance(): String {
        // Reads AssetManager on every call instead of caching; gives "0" when no currency record
        // of type "2" exists.
        var result = "0"
        val bean = AssetManager.getInstance().getCurrencyFundInfoByType("2")
        bean?.let {
            result = bean.enableCurrencyBalance
        }
        return result
    }

    /**
     * 冻结现金
     */
    fun getAllFrozenBalance(): String {
        // Same lookup as getEnableCurrencyBalance, returning the frozen amount or "0".
        var result = "0"
        val bean = AssetManager.getInstance().getCurrencyFundInfoByType("2")
        bean?.let {
            result = bean.allFrozenBalance
        }
        return result
    }

    fun queryAddSubStock(context: Context, assetId: String) {
        // Only this request sets subscribeOn(io) itself; the others in this class set only the
        // observing thread.
        val subscription = TradeApi.getInstance().getAddSubStock(assetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddSubStockCallback(context, context, true))
        addSubscription(subscription)
    }

    /**
     * 获取可用代金券
     */
    fun loadDiscountCoupons(context: Context) {
        // Requests coupons for category "3"; the false flag is passed to ApiCallback's second
        // parameter.
        val subscription = TradeApi.getInstance().getDiscountCoupons("3")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<DiscountCouponListBean>(context, false) {
                override fun onSuccess(discountCouponListBean: DiscountCouponListBean) {
                    view?.effectiveDiscountCouponList(discountCouponListBean)
                }
            })
        addSubscription(subscription)
    }

    fun getDefaultCode(): Int {
        return 0
    }

    fun loadQuantityList(context: Context, stockCode: String) {
        // First loads the fund account, then QuantityListFunc uses its cash account to query the
        // quantities for stockCode.
        val subscription = FundAccountLoader.loadFundAccount()
                .flatMap(QuantityListFunc<Any?, Any?>(stockCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TradeBaseObserver<List<IpoApplyQuantityBean>?>(context) {
                    override fun onSuccess(result: List<IpoApplyQuantityBean>?) {
                        view?.dismissWaiting()
                        // A null or empty list only dismisses the waiting state, leaving the
                        // view's current quantities unchanged.
                        if (result != null && !result.isEmpty()) {
                            view?.onQuantityListSuccess(result)
                        }
                    }

                    // Failures are silent apart from dismissing the waiting state.
                    override fun onError(e: Throwable?) {
                        view?.dismissWaiting()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Accessing this property triggers the lazy creation of the repository.
     */
    private val applyModel: IpoApplyRepository
        get() = applyModelLazy.value

    private val detailModel: IpoInfoRepository
        get() = detailModelLazy.value
}
