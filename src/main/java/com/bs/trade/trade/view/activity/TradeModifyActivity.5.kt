package com.bs.trade.trade.view.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.LogUtils
import com.tellabex.common.view.LongClickButton
import com.tellabex.common.view.SoftInputRelativeLayout
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.OrderAmountBean
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AnimationHelper
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.jakewharton.rxbinding.view.RxView
import com.taobao.accs.ACCSManager
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.onFocusChange
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Order-entry screen that reuses the trade layout to place a new order or to modify an existing
 * one. Which of these it is comes from isModifyOrder(), and that choice changes how the
 * quick-amount popup is filled.
 */
class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {

    private var mOrderTypeWindow: TradePopupWindow2? = null
    private var mOrderTypePosition: Int = 0
    private var mQuickPriceWindow: TradePopupWindow2? = null
    private var mQuickPricePosition: Int = 0
    private var mUpdateAccess: Boolean = false
    private var mMarketType: MarketType? = null
    private var mSellableCount = ""
    private var mMarginBuyCount = ""
    private var mCashBuyCount = ""
    private var mCurrentPrice = ""

    private fun setListeners() {
        find<TextView>(R.id.tvAssetId).onClick {
            if (!isModifyOrder()) {
                togglePage(false)
            }
        }
        find<ImageView>(R.id.ivClearStock).onClick {
            changeStockWithAnimation("", "", -1, false)
        }
        // 选择"委托类型"
        find<TextView>(R.id.tvOrderType).onClick {
            // The order-type popup is built once, on first tap, and reused after that. Its item
            // and dismiss listeners therefore stay bound to this activity for as long as the
            // window is kept.
            if (mOrderTypeWindow == null) {
                mOrderTypeWindow = TradePopupWindow2.Builder(this@TradeModifyActivity)
                        .setItems(mOrderTypeList)
                        .setRightMargin(45)
                        .setAnchorView(find<LinearLayout>(R.id.llOrderType))
                        .setOffset(-10, -10)
                        .setItemClickListener(object : TradePopupWindow2.ItemSelectListener {
                            override fun onItemSelected(position: Int) {
                                find<TextView>(R.id.tvOrderType).text = mOrderTypeList[position]
                                changeWithOrderType(position)
                                mOrderTypePosition = position
                                showMongoliaLayer(false)
                                // This runs after mOrderTypePosition is updated, so the check
                                // tests the newly chosen type. For order type 1, an empty price
                                // box is filled with "0" so that lockOrActiveButton sees a value
                                // rather than an empty price.
                                if (TextUtils.isEmpty(getEntrustPrice()) && mOrderTypePosition == 1) {
                                    find<EditText>(R.id.etPrice).setText("0")
                                }
                                // The buttons are re-evaluated last, once the type, the text and
                                // any default price are all in place.
                                lockOrActiveButton()
                            }
                        })
                        .setDismissListener(object : TradePopupWindow2.DismissCallback {
                            override fun onDismiss() {
                                showMongoliaLayer(false)
                            }
                        }).build()
            }
            mOrderTypeWindow?.show()
            showMongoliaLayer(true)
        }

        // 输入框
        find<EditText>(R.id.etPrice).onFocusChange { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus normalizes the typed price first, so the value read back from
                // etPrice below is the normalized one.
                presenter?.normalizePrice()
                val map = HashMap<String, String>()
                var msg = ""
                val date = Date()
                // "hh" is the 12-hour clock with no AM/PM field. For example, 14:05:09 is recorded
                // as "02:05:09".
                val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
                msg = sdf.format(date)
                map.put("time", msg)
                map.put("custNo", AccountHelper.getStockAccount())
                map.put("price", find<EditText>(R.id.etPrice).text.toString())
                map.put("describe", msg + " 用户" + AccountHelper.getStockAccount() + "手动数据价格" + find<EditText>(R.id.etPrice).text)
                com.tendcloud.tenddata.a.a(this@TradeModifyActivity, "手动输入价格", map)
            } else {
                // Gaining focus means the user is about to type a price, so any price preset
                // picked earlier is cleared.
                resetAppointPrice()
            }
        }

        find<EditText>(R.id.etAmount).onFocusChange { v, hasFocus ->
            if (!hasFocus) {
                presenter?.normalizeAmount()
                val map = HashMap<String, String>()
                var msg = ""
                val date = Date()
                val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
                msg = sdf.format(date)
                map.put("time", msg)
                map.put("custNo", AccountHelper.getStockAccount())
                map.put("num", find<EditText>(R.id.etAmount).text.toString())
                // The describe text for the amount event reads etPrice, not etAmount, so it
                // carries the price. The amount itself is only in the "num" entry.
                map.put("describe", msg + " 用户" + AccountHelper.getStockAccount() + "手动数据价格" + find<EditText>(R.id.etPrice).text)
                com.tendcloud.tenddata.a.a(this@TradeModifyActivity, "手动输入数量", map)
            }
        }

        // Both fields are normalized when the soft keyboard opens, not only when focus is lost.
        find<SoftInputRelativeLayout>(R.id.rlRoot).setOnSoftInputChangedListener(object : SoftInputRelativeLayout.OnSoftInputChangedListener {
            override fun onSoftInputShown() {
                presenter?.normalizePrice()
                presenter?.normalizeAmount()
            }
        })

        // 价格-
        find<LongClickButton>(R.id.ivPriceMinus).setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                // Stepping the price down requires a chosen stock and a non-empty price. Stepping
                // up only requires a stock, so the plus button can be used on an empty field.
                if (isChooseStock() && !TextUtils.isEmpty(getEntrustPrice())) {
                    presenter?.adjustPrice(false)
                    // A price changed by the step buttons no longer matches a preset such as
                    // current price or bid one, so the preset is cleared.
                    resetAppointPrice()
                }
            }
        })
        // A single tap runs the same guarded step as each repeat of a long press.
        find<LongClickButton>(R.id.ivPriceMinus).onClick {
            if (isChooseStock() && !TextUtils.isEmpty(getEntrustPrice())) {
                presenter?.adjustPrice(false)
                resetAppointPrice()
            }
        }
        // 价格+
        find<LongClickButton>(R.id.ivPricePlus).setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock()) {
                    presenter?.adjustPrice(true)
                    resetAppointPrice()
                }
            }
        })
        find<LongClickButton>(R.id.ivPricePlus).onClick {
            if (isChooseStock()) {
                presenter?.adjustPrice(true)
                resetAppointPrice()
            }
        }
        // 数量-
        find<LongClickButton>(R.id.ivAmountMinus).setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                // Amount steps follow the same rule as price steps: a non-empty value is needed to
                // decrease, but not to increase.
                if (isChooseStock() && !TextUtils.isEmpty(getEntrustAmount())) {
                    presenter?.adjustAmount(false)
                }
            }
        })
        find<LongClickButton>(R.id.ivAmountMinus).onClick {
            if (isChooseStock() && !TextUtils.isEmpty(getEntrustAmount())) {
                presenter?.adjustAmount(false)
            }
        }
        // 数量+
        find<LongClickButton>(R.id.ivAmountPlus).setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock()) {
                    presenter?.adjustAmount(true)
                }
            }
        })
        find<LongClickButton>(R.id.ivAmountPlus).onClick {
            if (isChooseStock()) {
                presenter?.adjustAmount(true)
            }
        }
        initEtPrice()
        initEtAmount()
        // 委托数量☰
        find<LongClickButton>(R.id.ivQuickAmount).onClick {
            if (!isChooseStock()) {
                return@onClick
            }
            // The keyboard is hidden before the popup is anchored, so the layout does not shift
            // under it.
            hideInput()
            val bean = OrderAmountBean()
            bean.unit = getUnitName()
            if (isModifyOrder()) {
                // When modifying, only the side of the original order is offered. A buy order
                // needs both the margin and the cash buyable counts, and a sell order needs the
                // sellable count. Until those counts are loaded, the tap does nothing.
                if (isModifyBuyOrder()) {
                    // 买入
                    // 有融资买入和现金买入
                    if (!TextUtils.isEmpty(mMarginBuyCount) && !TextUtils.isEmpty(mCashBuyCount)) {
                        calculateBuyAmountInfo(bean)
                        mPopupWindow.showAmountsForSide(mEntrustBs, bean, find<LongClickButton>(R.id.ivQuickAmount))
                        showMongoliaLayer(true)
                    }
                } else {
                    if (!TextUtils.isEmpty(mSellableCount)) {
                        calculateSellAmountInfo(bean)
                        mPopupWindow.showAmountsForSide(mEntrustBs, bean, find<LongClickButton>(R.id.ivQuickAmount))
                        showMongoliaLayer(true)
                    }
                }
            } else {
                // A new order needs all three counts. Buy amounts are always filled. Sell amounts
                // are added only when more than zero can be sold; otherwise only side "1" is
                // shown.
                if (!TextUtils.isEmpty(mMarginBuyCount) && !TextUtils.isEmpty(mCashBuyCount) && !TextUtils.isEmpty(mSellableCount)) {
                    calculateBuyAmountInfo(bean)
                    if (BigDecimalUtils.isGreaterThan(mSellableCount, "0")) {
                        calculateSellAmountInfo(bean)
                        mPopupWindow.showAmounts(bean, find<LongClickButton>(R.id.ivQuickAmount))
                    } else {
                        mPopupWindow.showAmountsForSide("1", bean, find<LongClickButton>(R.id.ivQuickAmount))
                    }
                    showMongoliaLayer(true)
                }
            }
        }

        find<LongClickButton>(R.id.ivQuickPrice).onClick {
            if (!isChooseStock()) {
                return@onClick
            }
            // The quick-price popup is built lazily and reused, like the order-type popup.
            if (mQuickPriceWindow == null) {
                mQuickPriceWindow = TradePopupWindow2.Builder(this@TradeModifyActivity)
                        .setItems(mQuickPriceList)
                        .setRightMargin(16)
                        .setAnchorView(find<LongClickButton>(R.id.ivQuickPrice))
                        .setOffset(-60, 0)
                        .setItemClickListener(object : TradePopupWindow2.ItemSelectListener {
                            override fun onItemSelected(position: Int) {
                                // The chosen position is stored even when no price is applied, so
                                // a preset stays selected while its source price is still empty.
                                mQuickPricePosition = position
                                when (position) {
                                    0 -> find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price)
                                    1 -> {
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_current)
                                        if (!TextUtils.isEmpty(mCurrentPrice)) {
                                            changePriceWithAnimation(mCurrentPrice)
                                            val msg: String
                                            val date = Date()
                                            // The default SimpleDateFormat uses the locale's short
                                            // pattern. These timestamps therefore differ in format
                                            // from the "yyyyMMdd hh:mm:ss" ones used elsewhere in
                                            // this listener setup.
                                            val sdf = SimpleDateFormat()
                                            msg = sdf.format(date)
                                            val map = HashMap<String, String>()
                                            map.put("time", msg)
                                            map.put("custNo", AccountHelper.getStockAccount())
                                            map.put("price", mCurrentPrice)
                                            map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}跟现价$mCurrentPrice")
                                            // The analytics calls for the quick-price presets pass
                                            // ACCSManager.mContext, not this activity.
                                            com.tendcloud.tenddata.a.a(ACCSManager.mContext, "点击跟现价", map)
                                        }
                                    }
                                    2 -> {
                                        val bidOne = mBuyAndSellFragment.bidOne
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_bidone)
                                        // Bid one is applied only if it is present and greater
                                        // than zero, so an empty or zero quote leaves the price
                                        // unchanged while the title still switches.
                                        if (!TextUtils.isEmpty(bidOne) && BigDecimalUtils.isGreaterThan(bidOne, "0")) {
                                            changePriceWithAnimation(bidOne)
                                            val msg: String
                                            val date = Date()
                                            val sdf = SimpleDateFormat()
                                            msg = sdf.format(date)
                                            val map = HashMap<String, String>()
                                            map.put("time", msg)
                                            map.put("custNo", AccountHelper.getStockAccount())
                                            map.put("price", bidOne)
                                            map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}跟买一$bidOne")
                                            com.tendcloud.tenddata.a.a(ACCSManager.mContext, "点击跟买一", map)
                                        }
                                    }
                                    3 -> {
                                        val askOne = mBuyAndSellFragment.askOne
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_askone)
                                        // Ask one follows the same rule as bid one: it is applied
                                        // only when present and greater than zero.
                                        if (!TextUtils.isEmpty(askOne) && BigDecimalUtils.isGreaterThan(askOne, "0")) {
                                            changePriceWithAnimation(askOne)
                                            val msg: String
                                            val date = Date()
                                            val sdf = SimpleDateFormat()
                                            msg = sdf.format(date)
                                            // 点击跟卖一时
                                            val map = HashMap<String, String>()
                                            map.put("time", msg)
                                            map.put("custNo", AccountHelper.getStockAccount())
                                            map.put("price", askOne)
                                            map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}跟卖一$askOne")
                                            com.tendcloud.tenddata.a.a(ACCSManager.mContext, "点击跟卖一", map)
                                        }
                                    }
                                }
                                showMongoliaLayer(false)
                            }
                        })
                        .setDismissListener(object : TradePopupWindow2.DismissCallback {
                            override fun onDismiss() {
                                showMongoliaLayer(false)
                            }
                        })
                        .build()
            }
            mQuickPriceWindow?.show()
            showMongoliaLayer(true)
            // After showing the popup, the keyboard is hidden and focus moves to the title. That
            // takes focus away from etPrice, so its lose-focus normalization runs.
            hideInput()
            find<TextView>(R.id.tvPriceTitle).requestFocus()
        }

        // 买入
        find<TextView>(R.id.tvBuy).onClick {
            LogUtils.log("tag_trade_modify : click tvBuyModify-TradeActivity")
            // A buy goes ahead only after the trade-restriction check calls back, and only when a
            // fund account exists. "1" is the buy side and "2" the sell side.
            presenter.checkTradeRestriction(this@TradeModifyActivity, object : RefreshCallback {
                override fun onPullRefresh() {
                    if (presenter?.getFundAccount() != null) {
                        presenter?.showOrderConfirm("1")
                        val msg: String
                        val date = Date()
                        val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
                        msg = sdf.format(date)
                        val map = HashMap<String, String>()
                        map.put("time", msg)
                        map.put("custNo", AccountHelper.getStockAccount())
                        map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}点击买入")
                        com.tendcloud.tenddata.a.a(this@TradeModifyActivity, "点击买入按钮", map)
                    }
                }
            })
        }

        // 卖出
        addSubscription(RxView.a(find<TextView>(R.id.tvSell))
                .e(1L, TimeUnit.SECONDS).b(AndroidSchedulers.mainThread()).c(Action1<Void> {
            LogUtils.log("tag_trade_modify : click tvSellModify-TradeActivity")
            presenter.checkTradeRestriction(this@TradeModifyActivity, object : RefreshCallback {
                override fun onPullRefresh() {
                    if (presenter?.getFundAccount() != null) {
                        presenter?.showOrderConfirm("2")
                        val msg: String
                        val date = Date()
                        val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
                        msg = sdf.format(date)
                        val map = HashMap<String, String>()
                        map.put("time", msg)
                        map.put("custNo", AccountHelper.getStockAccount())
                        map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}点击卖出")
                        com.tendcloud.tenddata.a.a(this@TradeModifyActivity, "点击卖出按钮", map)
                    }
                }
            })
        }))

        // 融资可买
        find<FontTextView>(R.id.tvMarginEnable).onClick {
            // Tapping a buyable count copies it into the amount field, but only when it is greater
            // than zero.
            if (BigDecimalUtils.isGreaterThan(mMarginBuyCount, "0")) {
                changeAmountWithAnimation(mMarginBuyCount)
                AnimationHelper.flashBackgroundColor(find<FontTextView>(R.id.tvMarginEnable))
            }
        }
        // 现金可买
        find<FontTextView>(R.id.tvCashOrSellEnable).onClick {
            if (BigDecimalUtils.isGreaterThan(mCashBuyCount, "0")) {
                changeAmountWithAnimation(mCashBuyCount)
                AnimationHelper.flashBackgroundColor(find<FontTextView>(R.id.tvCashOrSellEnable))
            }
        }

        // 切换分时
        find<TextView>(R.id.tvToggleTimeSharing).onClick {
            // The current state is read from the toggle label: if it shows the hide text, the
            // chart is currently visible.
            if (TextUtils.equals(find<TextView>(R.id.tvToggleTimeSharing).text.toString(),
                            getString(R.string.hide_time_sharing))) {
                find<FrameLayout>(R.id.flTimeSharing).visibility = View.GONE
                find<View>(R.id.divider).visibility = View.GONE
                setToggleStyle(true)
            } else {
                // US stocks without level-2 access get a prompt to obtain access instead of the
                // chart. mUpdateAccess records that this prompt was shown.
                if (mMarketType == MarketType.US && !AccountHelper.isUsMarketLevel2()) {
                    CustomDialogBuilder(this@TradeModifyActivity)
                            .setTitleRes(R.string.goto_receive_access)
                            .setMessageRes(R.string.goto_receive_message)
                            .setPositiveActionRes(R.string.goto_receive_access, DialogInterface.OnClickListener { _, _ ->
                                AccountPageLauncher.openUsStockReceive(this@TradeModifyActivity)
                            })
                            .setNegativeActionRes(R.string.cancel, null)
                            .show()
                    mUpdateAccess = true
                    return@onClick
                }

                find<FrameLayout>(R.id.flTimeSharing).visibility = View.VISIBLE
                find<View>(R.id.divider).visibility = View.VISIBLE
                setToggleStyle(false)
            }
        }
    }
}
