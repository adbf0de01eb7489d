package com.bs.trade.trade.view.activity

import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.view.LongClickButton
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.EnableAmountBuyBean
import com.bs.trade.main.bean.OrderAmountBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.FlagHolder
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.AmountRules
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.PriceStepHelper
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.events.TradeTag
import com.bs.trade.trade.net.TradeApi
import com.bs.trade.trade.net.TradeBaseObserver
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.jakewharton.rxbinding.widget.RxTextView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

//改单界面
class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.Callback, OrderView {
    private var mMarketType: MarketType? = null
    private lateinit var mStockCode: String
    private lateinit var mAssetId: String
    private var mSecType: Int = -1
    private var mSellableCount: String = ""
    private var mMarginBuyCount: String = "" //融资可买数量
    private var mCashBuyCount: String = "" //可买数量
    private var mBuyUnit: String = ""
    private lateinit var tvBarCancel: TextView
    private var isFirstLoadMaxEnable: Boolean = true
    private var mPositionAmount: String = "" //减仓时的可减仓

    private fun setToggleStyle(isHide: Boolean) {
        if (isHide) {
            (findViewById(R.id.tvToggleTimeSharing) as TextView).text = getString(R.string.show_time_sharing)
            (findViewById(R.id.tvToggleTimeSharing) as TextView).setTextColor(ColorHelper.getColor(R.color.ui_text_3))
            (findViewById(R.id.tvToggleTimeSharing) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_timesharing, 0, 0, 0)
        } else {
            (findViewById(R.id.tvToggleTimeSharing) as TextView).text = getString(R.string.hide_time_sharing)
            (findViewById(R.id.tvToggleTimeSharing) as TextView).setTextColor(ColorHelper.getColor(R.color.ui_primary))
            (findViewById(R.id.tvToggleTimeSharing) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hide_timesharing, 0, 0, 0)
        }
    }

    private fun calculateBuyAmountInfo(orderAmountBean: OrderAmountBean) {
        var buyHalf: String
        var buyQuarter: String
        val cashAccountStatus = isCashAccount()//是否是现金账户
        if (MarketType.HK == mMarketType) {
            // Cash accounts use the plain buyable count, margin accounts the financed count. Hong
            // Kong amounts are split by divisor 2 and 4 with the lot size, so fractions follow
            // whole lots; US amounts need no lot.
            var amount = if (cashAccountStatus) mCashBuyCount else mMarginBuyCount //根据现金和信用账户取出 可买的数量
            buyHalf = AmountRules.getHkAmountBuyable(amount, presenter?.getBuyUnit().toString(), 2)
            amount = if (cashAccountStatus) mCashBuyCount else mMarginBuyCount
            buyQuarter = AmountRules.getHkAmountBuyable(amount, presenter?.getBuyUnit().toString(), 4)
        } else {
            val amount = if (cashAccountStatus) mCashBuyCount else mMarginBuyCount //根据现金和信用账户取出 可买的数量
            buyHalf = AmountRules.getUsAmountBuyable(amount, 2)
            buyQuarter = AmountRules.getUsAmountBuyable(amount, 4)
        }
        orderAmountBean.buyAll = if (cashAccountStatus) mCashBuyCount else mMarginBuyCount
        orderAmountBean.buyHalf = buyHalf
        orderAmountBean.buyQuarter = buyQuarter
        orderAmountBean.unit = getUnitName()
    }

    private fun calculateSellAmountInfo(orderAmountBean: OrderAmountBean) {
        var sellHalf: String
        var sellQuarter: String
        if (MarketType.HK == mMarketType) {
            // Sell fractions use the same lot-based rule for Hong Kong and the plain rule
            // elsewhere, both taken from the sellable count.
            sellHalf = AmountRules.getHkAmountBuyable(mSellableCount, presenter?.getBuyUnit().toString(), 2)
            sellQuarter = AmountRules.getHkAmountBuyable(mSellableCount, presenter?.getBuyUnit().toString(), 4)
        } else {
            sellHalf = AmountRules.getUsAmountBuyable(mSellableCount, 2)
            sellQuarter = AmountRules.getUsAmountBuyable(mSellableCount, 4)
        }
        orderAmountBean.sellAll = mSellableCount
        orderAmountBean.sellHalf = sellHalf
        orderAmountBean.sellQuarter = sellQuarter
    }

    /**
     * 打开或隐藏蒙层
     */
    private fun showMongoliaLayer(isShow: Boolean) {
        val window = window
        val lp = window.attributes
        // Half alpha dims the whole window behind a popup; 1.0 restores it.
        lp.alpha = if (isShow) 0.5f else 1.0f
        window.attributes = lp
    }

    private fun initEtPrice() {
        // Typing is debounced by 250 ms on the main thread, so one request is sent for a burst of
        // edits rather than one per keystroke.
        this.addSubscription(RxTextView.textChanges(findViewById(R.id.etPrice) as EditText)
                .b(250L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .b(AndroidSchedulers.mainThread())
                .b(Func1 { s: CharSequence ->
                    onEnableAmountBuyError()
                    lockOrActiveButton()
                    presenter?.updateOrderMoney()//重新更新数据信息
                    setPriceButtonEnable()
                    //价格大于0且已加载过一次最大可买时，才重新请求可买数量
                    (!isModifyOrder() || isModifyBuyOrder()) && !isFirstLoadMaxEnable && !TextUtils.isEmpty(s) && BigDecimalUtils.isGreaterThan(s.toString(), "0")
                })
                .h(Func1 { s: CharSequence ->
                    val fundAccount = presenter?.getFundAccount()
                    TradeApi.create().getEnableAmountBuy(fundAccount?.cash_account,
                            getExchangeType(),
                            mStockCode,
                            fundAccount?.cash_account_type,
                            getOrderPrice(),
                            if (isModifyOrder()) mEntrustNo else "")
                })
                .b(object : TradeBaseObserver<EnableAmountBuyBean>(this) {
                    override fun onNext(enableAmountBuyBean: EnableAmountBuyBean?) {
                        // A null result leaves the shown buyable amount unchanged; only a failure
                        // resets it through onEnableAmountBuyError.
                        if (enableAmountBuyBean == null) {
                            return
                        }
                        populateEnableAmountBuy(enableAmountBuyBean)
                    }

                    override fun onError(e: Throwable) {
                        onEnableAmountBuyError()
                    }
                }))
    }

    private fun initEtAmount() {
        this.addSubscription(
                RxTextView.textChanges(findViewById(R.id.etAmount) as EditText)
                        .b(Func1 { s: CharSequence ->
                            lockOrActiveButton()
                            presenter?.updateOrderMoney()//重新更新数据信息
                            //尚未取得交易单位时不处理
                            !TextUtils.isEmpty(mBuyUnit)
                        })
                        .c(Func1 { s: CharSequence -> s.toString() })
                        .b(AndroidSchedulers.mainThread())
                        .b(object : ErrorSubscriber<String>() {
                            override fun onNext(emmit: String?) {
                                setAmountButtonEnable()
                            }
                        }))
    }

    private fun setAmountButtonEnable() {
        (findViewById(R.id.ivAmountMinus) as LongClickButton).setEnabled(TextUtils.isEmpty(getEntrustAmount()) || BigDecimalUtils.isGreaterThan(getEntrustAmount(), mBuyUnit))
    }


    private fun setPriceButtonEnable() {
        (findViewById(R.id.ivPriceMinus) as LongClickButton).setEnabled(TextUtils.isEmpty(getEntrustPrice()) || BigDecimalUtils.isGreaterThan(getEntrustPrice(), PriceStepHelper.getMarketMinStep(mMarketType)))
    }

    private fun getQuotationInfo() {
        if (mMarketType == MarketType.HK) {
            AccountHelper.prepareHkQuotation()
        }
        // A modified order always asks for the panel with security type 11, not the stored
        // security type.
        presenter?.loadPanelInfo(mMarketType, if (isModifyOrder()) 11 else mSecType, mAssetId)
    }

    private fun initTradeDataView() {
        val fundAccount = presenter?.getFundAccount()
        // Only a new order announces the fund account to other listeners; a modification keeps the
        // existing context.
        if (!isModifyOrder()) {
            EventBus.getDefault().e(TradeParams(1101, fundAccount, 1))
        }
        presenter?.loadTotalAsset(fundAccount?.cash_account, fundAccount?.cash_account_type)
        // Purchasing power is requested only once an asset id is set.
        if (!TextUtils.isEmpty(mAssetId)) {
            presenter.loadPurchasingPower(fundAccount?.cash_account, fundAccount?.cash_account_type, mStockCode)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlagHolder) {
        if (event.enabled) {
            subscribeOrNot(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TradeTag) {
        presenter?.loadFundAccount()//重新获取并刷新
        presenter?.loadDarkPositions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteRecord) {
        if (event.code == 403 || event.code == 408) {
            // Only quote codes 403 and 408 carry panel lists; entries for other assets are
            // ignored.
            val panels = JsonUtils.fromJson(event.getLabel(), ArrayList::class.java, PanelBean::class.java) as List<PanelBean>?
            panels?.filter { p -> p.assetId == mAssetId }?.forEach { it -> populateStockInfo(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(tradePageEvent: TradeParams) {
        when (tradePageEvent.kind) {
            1103 //挂单价格
            -> {
                val price = tradePageEvent.priceOrAmount
                changePriceWithAnimation(price)
            }
            1104 //挂单数量
            -> {
                val num = tradePageEvent.priceOrAmount
                changeAmountWithAnimation(num)
            }
            1105 //切换股票并记录持仓数量
            -> {
                // Switching to the same asset is a no-op, so repeated taps do not reset the
                // position amount or scroll.
                if (!TextUtils.equals(mAssetId, tradePageEvent.assetId)) {
                    mPositionAmount = tradePageEvent.amount
                    (findViewById(R.id.svMain) as NestedScrollView).scrollY = DensityUtils.dip2px(this, 0f)
                    changeStockWithAnimation(tradePageEvent.assetId, tradePageEvent.stockName, tradePageEvent.secType, true)
                    presenter?.loadDiscountCoupons(this)
                }
            }
            1107 //切换股票并回到交易页面
            -> {
                if (!TextUtils.equals(mAssetId, tradePageEvent.assetId)) {
                    changeStockWithAnimation(tradePageEvent.assetId, tradePageEvent.stockName, tradePageEvent.secType, false)
                }
                // Returns to the trade page even when the asset is unchanged, and coupons are
                // reloaded either way.
                togglePage(true)
                presenter?.loadDiscountCoupons(this)
            }
            1109 //跟买一价 / 跟卖一价
            -> {
                val bid1 = tradePageEvent.primary//买价
                val ask1 = tradePageEvent.secondary//卖价
                if (isFollowBidOne()) {
                    // Bid and ask are used only when non-empty and above zero; a zero or missing
                    // quote never overwrites the price. If both follow flags are set, ask is
                    // applied last and wins.
                    if (!TextUtils.isEmpty(bid1) && BigDecimalUtils.isGreaterThan(bid1, "0")) {
                        changePriceWithAnimation(bid1)
                    }
                }
                if (isFollowAskOne()) {
                    if (!TextUtils.isEmpty(ask1) && BigDecimalUtils.isGreaterThan(ask1, "0")) {
                        changePriceWithAnimation(ask1)
                    }
                }
            }
        }
    }

    private fun togglePage(isTrade: Boolean) {
        if (isTrade) {
            (findViewById(R.id.vsTrade) as ViewSwitcher).setDisplayedChild(0)
            helper.refreshLayout.setEnabled(true)//开启刷新
            tvBarCancel.visibility = View.GONE
        } else {
            (findViewById(R.id.vsTrade) as ViewSwitcher).setDisplayedChild(1)
            helper.refreshLayout.setEnabled(false)//禁用刷新
            tvBarCancel.visibility = View.VISIBLE
            val tradeParams = TradeParams(1108)
            tradeParams.assetId = mAssetId
            // Leaving the trade page tells listeners which asset was in view, using kind 1108.
            EventBus.getDefault().d(tradeParams)
        }
    }

}
