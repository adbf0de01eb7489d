package com.bs.trade.trade.view.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.PurchasingPowerBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.qiniu.SocketUtil
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {

    private var mMarketType: MarketType? = null

    private var mQuickPricePosition = 0
    private lateinit var mStockCode: String
    private lateinit var mStockName: String
    private var mMainStockPanel: PanelBean? = null
    private var mWarrantPanel: PanelBean? = null
    private var mSecType: Int = -1
    private var mStepType: String? = ""
    private var mSellableCount: String? = "" //持仓或可买数量
    private var mBuyUnit: String? = ""
    private lateinit var mAssetId: String
    private var mIsDark: Boolean = false
    private var mQuickPriceWindow: TradePopupWindow2? = null
    private var isFisrtSubscribe: Boolean = true
    private var mCurrentPrice: String = ""//最新价
    private val mEtfFuncId = 205.toString()
    private val mStockFuncId = 200.toString()

    private fun resetAppointPrice() {
        // Only a non-appointed price is reset, back to the first quick-price item, with the
        // default price title.
        if (!isAppoint()) {
            mQuickPricePosition = 0
            findViewById<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price)
            mQuickPriceWindow?.selectItem(mQuickPricePosition)
        }
    }

    private fun changeStockWithAnimation(assetId: String, stockName: String, secType: Int, openAnimation: Boolean) {
        // Unsubscribe runs first, while mAssetId, mSecType and mMarketType still hold the previous
        // stock, so the old feed is released before they are reassigned.
        subscribeOrNot(false)
        EventBus.getDefault().post(TradeParams(1102, assetId, MarketType.fromSymbol(assetId), 1))
        mAssetId = assetId
        mStepType = ""
        findViewById<TextView>(R.id.tvStockName).setTextSize(12f)
        // An empty asset id clears the stock parameters and resets the presenter instead of
        // loading a new instrument.
        if (!TextUtils.isEmpty(mAssetId)) {
            mStockName = stockName
            mSecType = secType
            mMarketType = MarketType.fromSymbol(mAssetId)
            mStockCode = TradeHelper.assetId2StockCode(mMarketType, mAssetId)
            presenter?.initOrderParams(mStockCode, mStockName, mMarketType, "", ticketExtData)
            // Resubscribe only after market type and code are set for the new asset;
            // subscribeOrNot does nothing while mSecType is still -1.
            subscribeOrNot(true)
            resetTradeEnableInfo()
            if (presenter?.getFundAccount() != null) {
                presenter?.loadPurchasingPower(presenter?.getFundAccount()?.cash_account, presenter?.getFundAccount()?.cash_account_type,
                        TradeHelper.assetId2StockCode(MarketType.fromSymbol(mAssetId), mAssetId))
            }
        } else {
            clearStockParams()
            presenter?.reset()
        }
        // Quotation text falls back to "--" until the next panel push fills it in.
        resetQuotationInfo()
        initQuotationDataView()
    }

    private fun resetQuotationInfo() {
        findViewById<TextView>(R.id.tvStockName).text = "--"
        findViewById<FontTextView>(R.id.tvPriceAndChangePct).text = String.format(getString(R.string.lastest_price), "--", "")
        findViewById<FontTextView>(R.id.tvPriceAndChangePct).setTextColor(ColorHelper.getSecondaryTextColor())
    }

    private fun populateStockInfo(panelBean: PanelBean?) {

        // The price is formatted with HK rules for HK and US rules for every other market;
        // changePct supplies both the sign and the colour.
        mCurrentPrice = if (mMarketType == MarketType.HK) NumberFormatter.formatHKPrice(panelBean?.price) else NumberFormatter.formatUsPrice(panelBean?.price)
        val lastestPrice = String.format(getString(R.string.string_two_param),
                NumberFormatter.signPrefix(panelBean?.changePct),
                NumberFormatter.formatPercent2(panelBean?.changePct))

        val color = ColorHelper.getChangeColor(ObjectConverter.toDouble(panelBean?.changePct))

        findViewById<FontTextView>(R.id.tvPriceAndChangePct).text = String.format(getString(R.string.lastest_price), mCurrentPrice, lastestPrice)
        findViewById<FontTextView>(R.id.tvPriceAndChangePct).textColor = color

        // When the price follows the latest quote, each panel push also rewrites the entrust
        // price.
        if (isFollowCurrentPrice()) {
            changePriceWithAnimation(mCurrentPrice)
        }

    }

    override fun getEntrustAmount(): String {
        return findViewById<EditText>(R.id.etAmount).text.toString()
    }

    override fun getEntrustPrice(): String {
        return findViewById<EditText>(R.id.etPrice).text.toString()
    }

    override fun setOrderMoney(orderMoneyStr: String) {
        if (isModifyOrder()) {
            // Text containing "--" is a placeholder and is shown without the currency suffix.
            findViewById<FontTextView>(R.id.tvModifyOrderSum).text = if (orderMoneyStr.contains("--")) orderMoneyStr else String.format(getString(R.string.string_two_param), orderMoneyStr, getString(R.string.rmb))
        } else {
            findViewById<FontTextView>(R.id.tvOrderSum).text = if (orderMoneyStr.contains("--")) orderMoneyStr else String.format(getString(R.string.string_two_param), orderMoneyStr, getString(R.string.rmb))
        }
    }

    override fun populateFundAccount() {
        initTradeDataView()
    }

    override fun initPanelInfo(panelBean: PanelBean?) {
        resetRefreshStatus()
        if (isModifyOrder()) {
            // When modifying an order, the security type comes from the panel's stype rather than
            // from the caller.
            mSecType = MarketUtils.getMarketTypeByCode(panelBean?.stype)
            initTimeSharing()
        }

        if (isWarrant()) {
            mWarrantPanel = panelBean
            presenter?.loadMainStockInfo(mWarrantPanel?.targetAssetId)
        }

        if (mMarketType == MarketType.US) {
            // Only US assets take their price step type from the panel; it is cleared to empty
            // whenever the stock changes.
            mStepType = panelBean?.stepType
        }

        if (!isModifyOrder()) {
            val orderPrice = if (isHkMarket()) NumberFormatter.formatHKPrice(panelBean?.price) else NumberFormatter.formatUsPrice(panelBean?.price)
            //判断编辑框有没有数据，避免刷新替代用户输入

            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etPrice).text.toString())
                    && BigDecimalUtils.isGreaterThan(findViewById<EditText>(R.id.etPrice).text.toString(), "0") && !priceNeedChange) {
                // Consumes the one-shot skip: the next panel refresh overwrites etPrice again, so
                // user input survives only one refresh.
                priceNeedChange = true
                getMaxBuyEnableAmount()
            } else {
                findViewById<EditText>(R.id.etPrice).setText(orderPrice)
                presenter?.normalizePrice()
            }
        }
        populateStockInfo(panelBean)
        // The first panel arrival starts the quote subscription once; after that, subscription
        // follows stock changes only.
        if (isFisrtSubscribe) {
            isFisrtSubscribe = false
            subscribeOrNot(true)
        }
    }

    private var priceNeedChange = true

    private var ticketExtData: String? = ""

    /**
     * Skipped after destroy and while mSecType is -1 (no security chosen), so no socket call is
     * made without a known type.
     */
    private fun subscribeOrNot(isSubscribe: Boolean) {
        if (!isDestroyed && mSecType != -1) {
            if (mMarketType == MarketType.HK) {
                if (isSubscribe) {
                    // Security type 3 uses the ETF function id 205; every other type uses the
                    // stock id 200. HK assets go to the HK socket, any other market to the US one.
                    SocketUtil.SINGLETON_HK.subscribe(if (mSecType == 3) mEtfFuncId else mStockFuncId,
                            Collections.singletonList(mAssetId))
                } else if (!isSubscribe) {
                    SocketUtil.SINGLETON_HK.unsubscribe(if (mSecType == 3) mEtfFuncId else mStockFuncId,
                            Collections.singletonList(mAssetId))
                }
            } else {
                if (isSubscribe) {
                    SocketUtil.SINGLETON_US.subscribe(if (mSecType == 3) mEtfFuncId else mStockFuncId,
                            Collections.singletonList(mAssetId))
                } else if (!isSubscribe) {
                    SocketUtil.SINGLETON_US.unsubscribe(if (mSecType == 3) mEtfFuncId else mStockFuncId,
                            Collections.singletonList(mAssetId))
                }
            }
        }
    }

    override fun initMainStockInfo(panelBean: PanelBean?) {
        mMainStockPanel = panelBean
    }

    override fun setEntrustAmount(entrustAmount: String) {
        findViewById<EditText>(R.id.etAmount).setText(entrustAmount)
    }

    override fun populateEnableInfo(purchasingPowerBean: PurchasingPowerBean?) {
        resetRefreshStatus()
        if (purchasingPowerBean != null) {
            // HK orders trade in board lots from buy_unit; every other market uses a unit of 1,
            // which also drives the amount hint.
            mBuyUnit = if (isHkMarket()) purchasingPowerBean.buy_unit else "1"
            setAmountButtonEnable()
            findViewById<EditText>(R.id.etAmount).hint = String.format(getString(R.string.trade_amount_hint), if (isHkMarket()) mBuyUnit else "1", getUnitName())
            if (isModifyOrder()) {
                if (isModifyBuyOrder()) {
                    getMaxBuyEnableAmount()
                } else {
                    // The sellable amount is passed through getValidAmount with the market and buy
                    // unit, so the shown count fits the lot size.
                    mSellableCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(purchasingPowerBean.enable_amount), mBuyUnit)
                    findViewById<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                }
            } else {
                // Dark trading loads dark positions and returns early, so the sellable count and
                // the max buy amount are not refreshed here.
                if (mIsDark) {
                    presenter?.loadDarkPositions()
                    return
                }
                // Positions are loaded only when some amount is sellable; a non-numeric
                // enable_amount goes through ObjectConverter before the comparison.
                if (ObjectConverter.toInt(purchasingPowerBean.enable_amount) > 0) {
                    presenter?.loadPositions(presenter?.getFundAccount()?.cash_account, presenter?.getFundAccount()?.cash_account_type, true, true)
                }
                mSellableCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(purchasingPowerBean.enable_amount), mBuyUnit)
                findViewById<FontTextView>(R.id.tvSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                getMaxBuyEnableAmount()
            }
        }
    }

}
