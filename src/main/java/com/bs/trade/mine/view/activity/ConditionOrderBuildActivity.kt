/*
 * A form screen for creating or amending a conditional order, which is sent automatically once the
 * live price crosses a trigger price. Intent extras choose build or modify mode and buy or sell,
 * then the presenter loads the fund account, the quote panel and the purchasing power. Its
 * callbacks (initPanelInfo, populateEnableInfo, populateEnableAmountBuy) fill cached limits that
 * cap the quantity buttons. Text-change streams on the price and amount fields keep the order
 * total, the submit button and the buy limit in step, while socket subscriptions and event-bus
 * quote records refresh the last price. Submitting checks the agreement box, compares the trigger
 * with the current price, runs the presenter's trade restriction check and shows a confirmation
 * dialog that submits after a fresh trade-token login.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.ToastUtils
import com.tellabex.common.view.LongClickButton
import com.tellabex.common.view.SoftInputRelativeLayout
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.EnableAmountBuyBean
import com.bs.trade.main.bean.FundAccountBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.Position
import com.bs.trade.main.bean.PurchasingPowerBean
import com.bs.trade.main.bean.StockBaseBean
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.FlagHolder
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.DatePickerHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceStepHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.activity.PdfActivity
import com.bs.trade.main.view.widget.CondOrderSuccessView
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DialogConditionOrderView
import com.bs.trade.mine.model.bean.ConditionOrderPromptBean
import com.bs.trade.mine.presenter.ConditionOrderPresenter
import com.bs.trade.mine.view.OrderEntrustView
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment
import com.bs.trade.quotation.view.fragment.SearchTypesFragment
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.net.TradeApi
import com.bs.trade.trade.net.TradeBaseObserver
import com.jakewharton.rxbinding.widget.RxTextView
import com.qiniu.SocketUtil
import com.qiniu.util.UIUtil
import com.taobao.accs.ACCSManager
import com.tencent.bugly.crashreport.CrashReport

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.condition_order_buy.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.functions.Func1

import com.bs.trade.R

/**
 * Acts as the OrderEntrustView for ConditionOrderPresenter: the presenter reads prices, amounts,
 * end time and price mode through the getters below and pushes results back through the populate
 * and set methods.
 */
class ConditionOrderBuildActivity :
        BaseActivity<ConditionOrderPresenter>(), View.OnClickListener, OrderEntrustView {

    /**
     * Right-hand button in the custom top bar. It is assigned in getNavBar and relabelled by
     * togglePage, so it must not be touched before the nav bar is built.
     */
    private lateinit var tvBarCancel: TextView


    /**
     * Intent extra keys and the string codes stored under them, shared by the two launchers and
     * read back in getNavBar and getIntentParams.
     */
    companion object {
        const val ASSET_ID = "assetid"
        const val STOCK_NAME = "stockName"
        const val ENTRUST_PRICE_TYPE = "entrust_price_type"
        const val BUILD_OR_MODIFY = "build_or_modify"
        const val ENTRUST_PRICE = "entrustPrice"
        const val ENTRUST_PRICE_LV = "entrustPriceLv"

        const val TOUCH_PRICE = "touchPrice"
        const val ENTRUST_NUM = "entrustNum"
        const val EXPIRED_DATE = "expiredDate"

        const val ORDER_ORIENTATION = "order_orientation"
        const val ENTRUST_NO = "EntrustNo"

        const val TRADE_TYPE_BUILD = "0"
        const val TRADE_TYPE_MODIFY = "1"

        const val ORIENTATION_BUY = "1"
        const val ORIENTATION_SELL = "2"

        const val PRICE_CUSTOM = "1"
        const val PRICE_LIMIT = "2"

        /**
         * Opens the screen in build mode. BUILD_OR_MODIFY is not set, so getNavBar falls back to
         * TRADE_TYPE_BUILD. The activity starts only from the login callback's onLoad, so nothing
         * opens unless the trade-token login reaches it.
         */
        @JvmStatic
        fun startActivity(context: Context, orientation: String) {
            TradeLoginHelper.create(context).loginWithTradeToken(object : LoadCallback {
                override fun onLoad() {
                    val intent = Intent(context, ConditionOrderBuildActivity::class.java)
                    intent.putExtra(ORDER_ORIENTATION, orientation)
                    context.startActivity(intent)
                }
            }, false)
        }


        /**
         * Opens the screen in modify mode for an existing order and passes every field needed to
         * prefill the form. The prices, amount and expiry are kept as strings exactly as given,
         * and getIntentParams reads them back.
         */
        @JvmStatic
        fun startActivity(context: Context, entrustNo: String, stockName: String,
                            assetId: String,
                         orientation: String,
                         touchPrice: String,
                         entrustNum: String,
                         expiredDate: String,
                         entrustPriceType: String,
                         entrustPrice: String,
                         entrustPriceLv: String
        ) {
            TradeLoginHelper.create(context).loginWithTradeToken(object : LoadCallback {
                override fun onLoad() {
                    val intent = Intent(context, ConditionOrderBuildActivity::class.java)
                    intent.putExtra(BUILD_OR_MODIFY, TRADE_TYPE_MODIFY)
                    intent.putExtra(ORDER_ORIENTATION, orientation)
                    intent.putExtra(ENTRUST_PRICE_TYPE, entrustPriceType)
                    intent.putExtra(ASSET_ID, assetId)
                    intent.putExtra(STOCK_NAME, stockName)
                    intent.putExtra(TOUCH_PRICE, touchPrice)
                    intent.putExtra(ENTRUST_PRICE, entrustPrice)
                    intent.putExtra(ENTRUST_NUM, entrustNum)
                    intent.putExtra(ENTRUST_NO, entrustNo)
                    intent.putExtra(EXPIRED_DATE, expiredDate)
                    intent.putExtra(ENTRUST_PRICE_LV, entrustPriceLv)
                    context.startActivity(intent)
                }
            }, false)
        }

    }


    /**
     * Index of the checked row in the price-level dialog. The default 10 is the middle entry of
     * the 21 levels ("0", the current price), so the dialog first opens on the current price.
     */
    var select = 10
    private var mAssetId: String = ""
    private var mStockName: String = ""
    private var mStockCode: String = ""
    private var mMarketType: MarketType? = null
    /**
     * -1 means no security type is known. subscribeOrNot and initTimeSharing both return early on
     * it, and clearStockParams resets to it.
     */
    private var mSecType: Int = -1
    /**
     * Socket function ids: subscribeOrNot uses the first for security type 3 and the second for
     * every other type.
     */
    private val mEtfFuncId = 205.toString()
    private val mStockFuncId = 200.toString()
    private var mWarrantPanel: PanelBean? = null
    private var mMainStockPanel: PanelBean? = null
    private var mStepType: String = ""
    private var mSellableCount: String = ""

    private var mMarginBuyCount: String = ""
    private var mCashBuyCount: String = ""
    /**
     * Raw cash-buy amount from the server, before unit formatting. getCashEnableAmount hands it to
     * the presenter, while mCashBuyCount holds the formatted figure shown to the user.
     */
    private var mCashBuyCountNotValid: String = ""
    private var mBuyUnit: String = ""
    /**
     * Stays true until the first populateEnableAmountBuy. Until then the price text stream in
     * initEtPrice filters out every change, so no buy-limit request is made before the initial
     * load.
     */
    private var isFirstLoadMaxEnable = true
    /**
     * Lets initPanelInfo open the live quote subscription only on the first panel for a stock.
     * clearStockParams sets it back to true.
     */
    private var isFirstSubscribe = true
    private var mPositionAmount: String = ""
    var mNavBar: View? = null
    private var mTimeSharingFragment: ChartWithTradeByTradeFragment? = null

    /**
     * Last price formatted for the market (three decimals for HK). It feeds the price line and the
     * trigger check in onClick, where it is parsed back to a float.
     */
    private var mCurrentPrice: String = ""

    /**
     * Read in initPanelInfo: false means a positive trigger price already typed is kept on the
     * next panel load, true means the panel price overwrites both price fields. onLoadData clears
     * it and the kept-price branch sets it again.
     */
    private var priceNeedChange = true
    private var countNeedChange = true
    private var mTradeType = TRADE_TYPE_BUILD
    /**
     * Only getNavBar and the modify branch of getIntentParams assign these lateinit values.
     * Reading them earlier throws, so initView and the click handlers depend on the nav bar being
     * built first.
     */
    private lateinit var mOrderOrientation: String
    private lateinit var entrustPriceType:String
    private var entrustPriceLvl = ""
    /**
     * Assigned only in modify mode, and initView reads it only in that mode.
     */
    private lateinit var mOriginEntrustPrice: String
    private var mOriginTouchPrice: String = "0.000"
    private lateinit var mOriginAmount: String
    private var mEntrustNo: String = ""
    /**
     * Labels for the price-level dialog, filled in initLayout from desListKey. The size 21 matches
     * both level lists.
     */
    private val des = Array<CharSequence>(21,{""})
    /**
     * Maps a level code such as "A3" back to its label, so a modify intent carrying only the code
     * can show the label in tvEntrustPriceSelect.
     */
    private val desKV = HashMap<String,String>()
    private var mDialog: AlertDialog? = null

    /**
     * Display labels for ask levels ten to one, the current price, then bid levels one to ten.
     * Position i matches position i in desListValue.
     */
    private val desListKey = arrayListOf("即时卖十", "即时卖九", "即时卖八", "即时卖七", "即时卖六", "即时卖五", "即时卖四", "即时卖三", "即时卖二", "即时卖一", "即时现价", "即时买一", "即时买二", "即时买三", "即时买四", "即时买五", "即时买六", "即时买七", "即时买八", "即时买九", "即时买十")
    /**
     * Codes sent for the chosen level. For example index 0 pairs with "A10", index 10 with "0" and
     * index 20 with "B10".
     */
    private val desListValue = arrayListOf("A10", "A9", "A8", "A7", "A6", "A5", "A4", "A3", "A2", "A1", "0", "B1", "B2", "B3", "B4", "B5", "B6", "B7", "B8", "B9", "B10")


    private fun isHkMarket(): Boolean {
        return mMarketType == MarketType.HK
    }

    /**
     * Order matters: the level tables must be filled before getIntentParams looks up a label in
     * desKV, and the intent must be read before initView decides which mode to render.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        presenter?.setContext(this)
        var index = 0
        // Fills the dialog labels and the code-to-label map in one pass. For example index 9 puts
        // the ask-one label into des[9] and maps "A1" to it.
        for (s in desListKey)
        {
            des[index] = s
            desKV[desListValue[index]] = desListKey[index]
            index++
        }
        getIntentParams()
        initView()
        setListeners()
        onLoadData()
    }

    /**
     * Requests the fund account, repaints the quote area for the current stock, then always clears
     * the pull-to-refresh state after one second, whether the timer succeeds or fails.
     */
    override fun onLoadData() {
        presenter?.loadFundAccount()
        priceNeedChange = false
        countNeedChange = false
        initQuotationDataView()
        addSubscription(Observable.timer(1000L,TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : ErrorSubscriber<Long>(){
            override fun onError(e: Throwable) {
                resetRefreshStatus()

            }

            override fun onSuccess(t: Long?) {
                resetRefreshStatus()

            }

        }))
    }

    /**
     * Reads the stock and price mode from the intent and derives the market and stock code from
     * the asset id. In modify mode it also restores the original prices, amount, order number and
     * expiry, and switches the price UI when the order uses a price level.
     */
    private fun getIntentParams() {
        //股票代码
        mAssetId = intent.getStringExtra(ASSET_ID) ?: ""
        //股票名称
        mStockName = intent.getStringExtra(STOCK_NAME) ?: ""
        // A missing price type falls back to a custom price, which is the mode the layout shows
        // first.
        entrustPriceType = intent.getStringExtra(ENTRUST_PRICE_TYPE)?: PRICE_CUSTOM

        mMarketType = MarketType.fromSymbol(mAssetId)
        mStockCode = TradeFormatUtils.getStockCode(mMarketType, mAssetId)

        //修改委托参数
        if (isModifyOrder()) {
            mOriginEntrustPrice = intent.getStringExtra(ENTRUST_PRICE) ?: ""
            mOriginTouchPrice = intent.getStringExtra(TOUCH_PRICE) ?: ""
            mOriginAmount = intent.getStringExtra(ENTRUST_NUM) ?: ""


            mEntrustNo =intent.getStringExtra(ENTRUST_NO) ?: ""
            mOrderOrientation = intent.getStringExtra(ORDER_ORIENTATION) ?: ""

            mSecType = intent.getIntExtra("sec_type", 1)
            // Same visibility switch as the tvPrice02 click, applied directly so an order saved
            // with a price level reopens in that mode with its level label shown.
            if (entrustPriceType == PRICE_LIMIT){
                tvPrice02.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
                tvPrice01.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2))
                rlPriceEntrust02.visibility = View.VISIBLE
                rlPriceEntrust.visibility = View.GONE
                tvTips02.visibility = View.GONE
                tv_tip04.visibility = View.VISIBLE
                entrustPriceLvl = intent.getStringExtra(ENTRUST_PRICE_LV) ?: ""
                tvEntrustPriceSelect.text = desKV[entrustPriceLvl]
            }
            val expiredDate = (intent.getStringExtra(EXPIRED_DATE) ?: "")
            // The expiry arrives as yyyy-MM-dd and is shown as yyyy/MM/dd followed by the "before
            // close" suffix. getEndTime reverses this when the presenter reads it.
            val endTime = DateUtils.str2Str(expiredDate,"yyyy-MM-dd","yyyy/MM/dd") + "收盘前"
            tv_end_time.text = endTime
        } else {
            mSecType = intent.getIntExtra("sec_type", 1)
        }

        // Only a known stock is passed to the presenter. In modify mode the order number goes with
        // it, and in build mode an empty string is passed.
        if (!TextUtils.isEmpty(mAssetId)) {
            presenter?.initOrderParams(mStockCode, mStockName, mMarketType, if (isModifyOrder()) mEntrustNo else "")
        }

    }

    private fun setListeners() {
        // When the soft keyboard appears, the presenter re-validates both the price and the
        // amount.
        rl_root.setOnSoftInputChangedListener(object : SoftInputRelativeLayout.OnSoftInputChangedListener {
            override fun onSoftInputShown() {
                presenter?.checkEntrustPrice()
                presenter?.checkEntrustAmount()
            }
        })

        // Long-press repeat handlers follow the same guards as the matching branches in onClick,
        // so holding a button steps the value just as repeated taps would.
        ivEntrustPriceMinus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                val price = etEntrustPrice.text.toString().toDoubleOrNull()
                // Stops stepping down once the price is unparsable or at most 0.01, so holding
                // minus cannot drive the price to zero or below.
                if (price == null || price <= 0.01)
                {
                    return
                }
                if (isChooseStock() && !TextUtils.isEmpty(getEntrustPrice())) {
                    presenter?.adjustEntrustPrice(false)
                }
            }
        })
        ivEntrustPricePlus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock()) {
                    presenter?.adjustEntrustPrice(true)
                }

            }
        })
        ivEntrustNumMinus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock() && !TextUtils.isEmpty(getEntrustAmount())) {
                    presenter?.adjustEntrustAmount(false)
                }
            }
        })
        ivEntrustNumPlus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                // A zero limit forces the field to 0. Typing the exact limit stops further
                // increments. Buys are capped by the margin count and sells by the sellable count.
                // For example, with mSellableCount "800" and 800 in the field, holding plus does
                // nothing.
                if (mOrderOrientation == ORIENTATION_BUY && mMarginBuyCount == "0") {
                    setEntrustAmount("0")
                    return
                }

                if (mOrderOrientation == ORIENTATION_SELL && mSellableCount == "0") {
                    setEntrustAmount("0")
                    return
                }

                if (mOrderOrientation == "1" && etEntrustNum.text.toString() == mMarginBuyCount) {
                    return
                }

                if (mOrderOrientation == "2" && etEntrustNum.text.toString() == mSellableCount) {
                    return
                }

                if (isChooseStock()) {
                    presenter?.adjustEntrustAmount(true)
                }

            }
        })
        ivTouchOffPriceMinus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock() && !TextUtils.isEmpty(getTouchOffEntrustPrice())) {
                    presenter?.adjustTouchOffPrice(false)
                }
            }
        })
        ivTouchOffPricePlus.setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock() && !TextUtils.isEmpty(getTouchOffEntrustPrice())) {
                    presenter?.adjustTouchOffPrice(true)
                }

            }
        })

        tvPrice01.setOnClickListener(this)
        tvPrice02.setOnClickListener(this)
        tvAssetId.setOnClickListener(this)
        tv_time_sharing_chart.setOnClickListener(this)
        rlEntrustPriceSelect.setOnClickListener(this)
        iv_choice.setOnClickListener(this)

        ivClearSearchView.setOnClickListener(this)
        ivEntrustPriceMinus.setOnClickListener(this)
        ivEntrustPricePlus.setOnClickListener(this)
        ivEntrustNumMinus.setOnClickListener(this)
        ivEntrustNumPlus.setOnClickListener(this)
        ivTouchOffPriceMinus.setOnClickListener(this)
        ivTouchOffPricePlus.setOnClickListener(this)
        tv_next_step.setOnClickListener(this)
        // The quick-expiry radio buttons set the end date to 1, 7, 15 or 30 days from now. For
        // example the 7-day button adds 7×24×60×60×1000 = 604,800,000 ms. Any other id, including
        // -1 from clearCheck, leaves style false, so the label the date picker set is kept.
        rgTime.setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                var style = false
                var date = Date()
                when(checkedId)
                {
                    R.id.rbTime01 ->
                    {
                        style = true
                        date =  Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000) //1天后的日期
                    }
                    R.id.rbTime02 ->
                    {
                        style = true
                        date = Date(System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000) //7天后的日期
                    }
                    R.id.rbTime03 ->
                    {
                        style = true
                        date = Date(System.currentTimeMillis() + 15L * 24 * 60 * 60 * 1000) //15天后的日期
                    }
                    R.id.rbTime04 ->{
                        style = true
                        date =Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000) //30天后的日期
                    }
                }
                if (style){
                    tv_end_time.text = ResUtils.getString2(R.string.condition_order_end_time_format).format(DateUtils.date2Str(date, "yyyy/MM/dd"))
                }
            }

        })

        // The text streams are set up last, after every click listener is in place.
        initEtAmount()
        initEtPrice()


    }


     /**
      * Renders the mode-specific parts: the direction label and which limit lines show (cash and
      * margin for buys, sellable for sells), the trigger tip, placeholder dashes and the default
      * end date. In modify mode it prefills the price, trigger and amount and asks the presenter
      * to validate them and recompute the total.
      */
     fun initView() {
        setAppBarTitle()
        if (mOrderOrientation == ORIENTATION_BUY)
        {
            tv_orientation.text = "定价买入"
            tv_cash_enable.visibility = View.VISIBLE
            tv_sell_enable.visibility = View.GONE
            tv_margin_enable.visibility = View.VISIBLE

        } else
        {
            tv_orientation.text = "定价卖出"
            tv_cash_enable.visibility = View.GONE
            tv_sell_enable.visibility = View.VISIBLE
            tv_margin_enable.visibility = View.GONE

        }
        //初始化时图部分
        setTimeSharingChartHide(true)

        // The tip states the trigger rule that onClick enforces on submit: a buy waits for the
        // price to fall to the trigger, and a sell waits for it to rise to it.
        if (getOrderOrientation() == ORIENTATION_BUY){
            tvTips.text = "若现价≤触发价，系统将自动提交下方限价单"
        } else{
            tvTips.text = "若现价≥触发价，系统将自动提交下方限价单"
        }

        tv_cash_enable.text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        tv_margin_enable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
        tv_order_sum.text = String.format(getString(R.string.trade_order_sum), "-", "-")
        if (!isModifyOrder()){
            val endTime = DateUtils.date2Str(Date(),"yyyy/MM/dd") +"收盘前"
            tv_end_time.text = endTime
        }

        if (isModifyOrder()) {
            etEntrustPrice.setText(mOriginEntrustPrice)
            etTouchOffPrice.setText(mOriginTouchPrice)
            presenter?.checkEntrustPrice()
            // The original amount is passed through formatInteger before display. Validation and
            // the total refresh run after each field is set, so they see the prefilled values.
            etEntrustNum.setText(NumberFormatter.formatInteger(mOriginAmount))
            presenter?.checkEntrustAmount()
            presenter?.refreshOrderMoney()
        }

        // Puts the stock search list into the second page of vsTrade. togglePage shows it when the
        // asset id is tapped.
        replaceFragment(R.id.flSearch, SearchTypesFragment.newFragment("trade_page", "1", -1, -1))
        tv_protocol.text = getClickableSpan()
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Makes the bracketed agreement title tappable and tints it. The prefix before the opening
     * bracket is 9 characters and the bracketed title is 11, so the range 9 to 20 (end exclusive)
     * covers exactly the title including its brackets. Tapping it opens the agreement PDF.
     */
    private fun getClickableSpan(): SpannableString {
        val color = ContextCompat.getColor(this, R.color.ui_primary)
        val string = SpannableString("我已仔细阅读并同意《智能条件单服务协议》")
        string.setSpan(object : ClickableSpan()
        {
            override fun onClick(widget: View) {
                PdfActivity.startActivity(this@ConditionOrderBuildActivity,"智能条件单服务协议","https://cdn.example/agreement/conditionalorderagreement.pdf")
            }
        },9,20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        string.setSpan(ForegroundColorSpan(color),9,20,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The title follows the mode: modify mode gets its own title, otherwise it depends on the
     * direction. It only runs when an action bar exists.
     */
    private fun setAppBarTitle() {
        if (supportActionBar != null) {
            UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle).text = getString(when {
                isModifyOrder() -> R.string.trade_modify_title
                mOrderOrientation == ORIENTATION_BUY -> R.string.condition_order_buy_title
                else -> R.string.condition_order_sell_title
            })
        }
    }

    /**
     * Also reads the direction and build/modify mode from the intent, because this runs before
     * initLayout's getIntentParams and the lateinit direction must exist for initView. A missing
     * direction defaults to "1", a buy.
     */
    override fun getNavBar(): View {
        mOrderOrientation = intent.getStringExtra(ORDER_ORIENTATION) ?: "1"
        mTradeType = intent.getStringExtra(BUILD_OR_MODIFY) ?: TRADE_TYPE_BUILD
        mNavBar = LayoutInflater.from(this).inflate(R.layout.topbar_condition_order_build, null)
        val ivBack = UIUtil.findViewById<ImageView>(mNavBar, R.id.ivBack)
        val tvMainTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle)
        tvBarCancel = UIUtil.findViewById<TextView>(mNavBar, R.id.tvBarCancel)
        tvBarCancel.text = "帮助"
        // The same button means "help" on the trade page and "cancel" on the search page, chosen
        // by the ViewSwitcher's current child.
        tvBarCancel.setOnClickListener {
            if (vsTrade.displayedChild == 0) {
                AccountPageLauncher.openConditionOrderHelp(this)
            } else {
                togglePage(true)
            }
        }

        tvMainTitle.text = getString(if (mOrderOrientation == ORIENTATION_BUY) R.string.condition_order_buy_title else R.string.condition_order_sell_title)

        ivBack.setOnClickListener {
            finish()
        }
        return mNavBar!!
    }


    /**
     * Central click dispatch for every view registered in setListeners, compared by identity.
     */
    override fun onClick(v: View?) {
        if (v == tvAssetId) {
            togglePage(false)
        } else if (v == tv_time_sharing_chart) {//分时图
            // The label text doubles as the chart state: while it reads "hide", the chart is
            // visible and a tap hides it, otherwise a tap shows it.
            if (TextUtils.equals(tv_time_sharing_chart.text.toString(), getString(R.string.hide_time_sharing))) {
                fl_time_sharing.visibility = View.GONE
                setTimeSharingChartHide(true)
            } else {
                fl_time_sharing.visibility = View.VISIBLE
                setTimeSharingChartHide(false)
            }
        }  else if (v == tvPrice01) {//委托价格
            tvPrice01.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
            tvPrice02.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2))
            rlPriceEntrust.visibility = View.VISIBLE
            rlPriceEntrust02.visibility = View.GONE
            tvTips02.visibility = View.VISIBLE
            tv_tip04.visibility = View.GONE
            // Switching modes changes which field getEntrustPrice reads: the custom price field,
            // or the trigger field when a price level is used.
            entrustPriceType = PRICE_CUSTOM
        } else if (v == tvPrice02) {//委托价格
            tvPrice02.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
            tvPrice01.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2))
            rlPriceEntrust02.visibility = View.VISIBLE
            rlPriceEntrust.visibility = View.GONE
            tvTips02.visibility = View.GONE
            tv_tip04.visibility = View.VISIBLE
            entrustPriceType = PRICE_LIMIT
        } else if (v == rlEntrustPriceSelect){//选择价格档位
            showLockPeriodDialog()
        } else if (v == iv_choice){//选择时间
            DatePickerHelper.showDatePicker(this, tv_end_time.text.toString(),
                    OnTimeSelectListener { date, _ ->
                        if (DateUtils.isAfterToday(date)) {
                            val endTime = DateUtils.date2Str(date, "yyyy/MM/dd") + "收盘前"
                            tv_end_time.text = endTime
                        } else {
                            val endTime = DateUtils.date2Str(Date(), "yyyy/MM/dd") + "收盘前"
                            tv_end_time.text = endTime
                        }
                        rgTime.clearCheck()
                    }
            )
        }
        else if (v == ivClearSearchView) {//清空输入的股票代码
            changeStockWithAnimation("", "", -1, false)
        } else if (v == ivEntrustPriceMinus) {//定价 -
            val price = etEntrustPrice.text.toString().toDoubleOrNull()
            if (price == null || price <= 0.01)
            {
                return
            }
            if (isChooseStock() && !TextUtils.isEmpty(getEntrustPrice())) {
                presenter?.adjustEntrustPrice(false)
            }
        } else if (v == ivEntrustPricePlus) {//定价 +
            if (isChooseStock()&& !TextUtils.isEmpty(getEntrustPrice())) {
                presenter?.adjustEntrustPrice(true)
            }
        } else if (v == ivEntrustNumMinus) {//委托数量 -
            if (isChooseStock() && !TextUtils.isEmpty(getEntrustAmount())) {
                presenter?.adjustEntrustAmount(false)
            }
        } else if (v == ivEntrustNumPlus) {//委托数量 +
            // Same cap logic as the long-press plus handler: a zero limit forces 0, and reaching
            // the buy margin limit or the sellable limit ignores the tap.
            if (mOrderOrientation == ORIENTATION_BUY && mMarginBuyCount == "0") {
                setEntrustAmount("0")
                return
            }

            if (mOrderOrientation == ORIENTATION_SELL && mSellableCount == "0") {
                setEntrustAmount("0")
                return
            }

            if (mOrderOrientation == ORIENTATION_BUY && etEntrustNum.text.toString() == mMarginBuyCount) {
                return
            }

            if (mOrderOrientation == ORIENTATION_SELL && etEntrustNum.text.toString() == mSellableCount) {
                return
            }
            if (isChooseStock()) {
                presenter?.adjustEntrustAmount(true)
            }

        } else if (v == ivTouchOffPriceMinus) {//触发价 -
            if (isChooseStock() && !TextUtils.isEmpty(getTouchOffEntrustPrice())) {
                presenter?.adjustTouchOffPrice(false)
            }
        } else if (v == ivTouchOffPricePlus) {//触发价 +
            if (isChooseStock() && !TextUtils.isEmpty(getTouchOffEntrustPrice())) {
                presenter?.adjustTouchOffPrice(true)
            }
        } else if (v == tv_next_step) {//提交委托 初次生成的点击跳转

            // Submission needs the agreement box ticked. The trigger check only runs when both the
            // current price and the trigger parse as numbers, and unparsable values skip it.
            if (cb.isChecked){
                val currentPrice = mCurrentPrice.toFloatOrNull()
                val touchPrice = getTouchOffEntrustPrice().toFloatOrNull()
                if (getOrderOrientation() == ORIENTATION_BUY){
                    // A buy whose current price is already below the trigger is refused. For
                    // example current 9.80 and trigger 10.00 shows the toast and returns. Equal
                    // prices pass this check.
                    if (currentPrice != null && touchPrice != null && currentPrice < touchPrice) {
                        ToastUtils.showToastOnMainThread(this@ConditionOrderBuildActivity,"当前股价≤触发价，可直接买入，不能设置条件单")
                        return
                    }
                } else if (getOrderOrientation() == ORIENTATION_SELL) {
                    if (currentPrice != null && touchPrice != null && currentPrice > touchPrice) {
                        ToastUtils.showToastOnMainThread(this@ConditionOrderBuildActivity,"当前股价≥触发价，可直接卖出，不能设置条件单")
                        return
                    }
                }
                // The confirmation prompt is shown only after the presenter's restriction check
                // calls back and a fund account has been loaded. Without a fund account the tap
                // has no further effect.
                presenter.checkTradeRestriction(this, object: RefreshCallback{
                    override fun onPullRefresh() {
                        if (presenter?.getFundAccount() != null){
                            presenter?.showConditionOrderPrompt()
                        }
                    }
                })
            } else {
                ToastUtils.showToastOnMainThread(this@ConditionOrderBuildActivity,"下单前请先勾选《智能条件单服务协议》")
            }


        }
    }

    /**
     * Single-choice dialog over the 21 price levels, opened on the last chosen index. Choosing a
     * level updates the label, the level code sent with the order and the remembered index, then
     * closes the dialog. The window is sized to 4/5 of the screen width and half its height, for
     * example 864×960 on a 1080×1920 display.
     */
    private fun showLockPeriodDialog() {
        mDialog = AlertDialog.Builder(this)
                .setSingleChoiceItems(des,select
                ) { di, i ->
                    tvEntrustPriceSelect.text = des[i]
                    entrustPriceLvl = desListValue[i]
                    select = i
                    dismissLockPeriodDialog()
                }
                .show()
        mDialog!!.window!!.setLayout(getResources().displayMetrics.widthPixels * 4 / 5, getResources().displayMetrics.heightPixels * 1 / 2)

    }

    /**
     * Clears the reference after dismissing, so the null check keeps a second call harmless.
     */
    private fun dismissLockPeriodDialog() {
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    /**
     * Switches the form to another stock, or clears it when assetId is empty. The old quote
     * subscription is cancelled first, while mAssetId and mSecType still describe the old stock,
     * and the new one is opened once they are replaced.
     */
    private fun changeStockWithAnimation(assetId: String, stockName: String, secType: Int, openAnimation: Boolean) {
        //先取消订阅
        subscribeOrNot(false)

        mAssetId = assetId
        mStepType = ""

        tv_stock_name.textSize = 12.0F

        if (!TextUtils.isEmpty(mAssetId)) {
            mStockName = stockName
            mSecType = secType
            mMarketType = MarketType.fromSymbol(assetId)
            mStockCode = TradeFormatUtils.getStockCode(mMarketType, mAssetId)

            presenter?.initOrderParams(mStockCode, mStockName, mMarketType, if (isModifyOrder()) mEntrustNo else "")

            subscribeOrNot(true)

            //清空交易信息
            resetTradeEnableInfo()
            val fundAccount = presenter?.getFundAccount()
            if (fundAccount != null) {
                presenter?.loadPurchasingPower(fundAccount?.getCash_account(), fundAccount?.getCash_account_type(), TradeFormatUtils.getStockCode(MarketType.fromSymbol(mAssetId), mAssetId))
            }

        } else {
            // Clearing resets every per-stock field, including the first-load flags, so the next
            // chosen stock goes through the first-panel path again.
            clearStockParams()
            presenter?.resetOrderParams()
        }
        resetQuotationInfo()//重置行情信息
        initQuotationDataView()
    }

    //重置数据
    private fun resetQuotationInfo() {
        tv_stock_name.text = "--"
        tv_price_and_change_pct.text = String.format(getString(R.string.lastest_price), "--", "")
        (tv_price_and_change_pct as TextView).setTextColor(ColorHelper.getSecondaryTextColor())
    }


    /**
     * Renders the quote area for the current mAssetId. With no stock it shows the prompt, empties
     * every input and hides the chart. With a stock it shows the code and name, loads the panel
     * and builds the chart. The clear button stays hidden in modify mode, so an existing order's
     * stock cannot be cleared. The submit button state is recomputed either way.
     */
    private fun initQuotationDataView() {
        if (TextUtils.isEmpty(mAssetId)) {
            tvAssetId.text = getString(R.string.trade_please_choose_stock)
            tvAssetId.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.ui_text_4))
            tv_stock_name.text = String.format(getString(R.string.lastest_price), "--", "")
            (tv_stock_name as TextView).setTextColor(ColorHelper.getSecondaryTextColor())
            tv_price_and_change_pct.visibility = View.GONE
            ivClearSearchView.visibility = View.GONE

            etTouchOffPrice.setText("")
            etEntrustPrice.setText("")
            etEntrustNum.setText("")
            tvEntrustPriceSelect.text = ""

            resetTradeEnableInfo()

            ivEntrustNumMinus.isEnabled = false
            fl_time_sharing.visibility = View.GONE

            tv_time_sharing_chart.visibility = View.GONE
        } else {
            tvAssetId.text = mAssetId
            tvAssetId.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.ui_text_2))
            tv_stock_name.text = mStockName
            (tv_stock_name as TextView).setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.ui_text_2))
            tv_price_and_change_pct.visibility = View.VISIBLE
            ivClearSearchView.visibility = if (isModifyOrder()) View.GONE else View.VISIBLE
            getQuotationInfo()
            initTimeSharing()

            tv_time_sharing_chart.visibility = View.VISIBLE
        }
        lockOrActiveButton()
    }

    /**
     * Builds the quote chart fragment for the current stock. Level-2 data is requested only for an
     * HK stock with HK level 2 or a US stock with US level 2, as reported by AccountHelper. Chart
     * visibility follows the toggle label, so a rebuild keeps the user's show/hide choice.
     */
    private fun initTimeSharing() {
        if (mSecType == -1) {
            return
        }
        fl_time_sharing.visibility = if (TextUtils.equals(tv_time_sharing_chart.text.toString(), getString(R.string.hide_time_sharing))) View.VISIBLE else View.GONE
        val stockBaseInfo = StockBaseBean()
        stockBaseInfo.stkName = mStockName
        stockBaseInfo.assetId = mAssetId
        stockBaseInfo.stkType = MarketUtils.getTradeTypeCode(mSecType, mMarketType)
        mTimeSharingFragment = ChartWithTradeByTradeFragment.newInstance(stockBaseInfo, mAssetId, mMarketType,
                (mMarketType == MarketType.HK && AccountHelper.isHkMarketLevel2() || mMarketType == MarketType.US && AccountHelper.isUsMarketLevel2()),
                mSecType, true, false)
        replaceFragment(R.id.fl_time_sharing, mTimeSharingFragment!!)
    }

    //行情
    private fun getQuotationInfo() {
        // HK market levels are refreshed before the panel request.
        if (mMarketType == MarketType.HK) {
            AccountHelper.refreshMarketLevels()
        }
        presenter?.loadPanelInfo(mMarketType, mSecType, mAssetId)

    }

    /**
     * Empties the cached limits and shows dash placeholders, then has the presenter recompute the
     * order total.
     */
    private fun resetTradeEnableInfo() {
        mMarginBuyCount = ""
        mCashBuyCount = ""
        mSellableCount = ""
        tvOneHand.text = String.format(getString(R.string.trade_one_hand), "-", "-")
        tv_cash_enable.text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        tv_margin_enable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
        tv_order_sum.text = String.format(getString(R.string.trade_order_sum), "-", "-")
        presenter?.refreshOrderMoney()
    }

    /**
     * Opens or closes the live quote subscription on the HK or US socket, depending on the market
     * type. It does nothing once the activity is destroyed or when no security type is known.
     */
    private fun subscribeOrNot(isSubscribe: Boolean) {
        if (isDestroyed) {
            return
        }
        if (mSecType == -1) {
            return
        }

        if (mMarketType == MarketType.HK) {
            if (isSubscribe) {
                SocketUtil.SINGLETON_HK.subscribe(if (3 == mSecType) mEtfFuncId else mStockFuncId, Collections.singletonList(mAssetId))
            } else {
                SocketUtil.SINGLETON_HK.unsubscribe(if (3 == mSecType) mEtfFuncId else mStockFuncId, Collections.singletonList(mAssetId))
            }
        } else {
            if (isSubscribe) {
                SocketUtil.SINGLETON_US.subscribe(if (3 == mSecType) mEtfFuncId else mStockFuncId, Collections.singletonList(mAssetId))
            } else {
                SocketUtil.SINGLETON_US.unsubscribe(if (3 == mSecType) mEtfFuncId else mStockFuncId, Collections.singletonList(mAssetId))
            }
        }
    }

    private fun clearStockParams() {
        mAssetId = ""
        mStockName = ""
        mStockCode = ""
        mMarketType = null
        mSecType = -1
        mWarrantPanel = null
        mMainStockPanel = null
        mStepType = ""
        mSellableCount = ""
        mMarginBuyCount = ""
        mCashBuyCount = ""
        mCashBuyCountNotValid = ""
        mBuyUnit = ""
        isFirstLoadMaxEnable = true
        isFirstSubscribe = true
        mPositionAmount = ""
    }

    /**
     * Totals that contain "--" are placeholders and are shown as they are. Otherwise the currency
     * label from resources is appended.
     */
    override fun setOrderMoney(orderMoneyStr: String) {
        tv_order_sum.text = if (!orderMoneyStr.contains("--")) {
            String.format(getString(R.string.string_two_param), orderMoneyStr, getString(R.string.rmb))
        } else {
            orderMoneyStr
        }
    }

    private fun isChooseStock(): Boolean {
        return !TextUtils.isEmpty(mAssetId)
    }

    /**
     * Runs when the presenter has the fund account: it loads total assets and, if a stock is
     * chosen, its purchasing power.
     */
    override fun populateFundAccount() {
        initTradeDataView()
    }

    private fun initTradeDataView() {
        val fundAccount = presenter?.getFundAccount()
        presenter?.loadTotalAsset(fundAccount?.getCash_account(), fundAccount?.getCash_account_type())
        if (!TextUtils.isEmpty(mAssetId)) {
            presenter.loadPurchasingPower(fundAccount?.getCash_account(), fundAccount?.getCash_account_type(), mStockCode)
        }

    }
//初始化监听数据
    override fun initPanelInfo(panelBean: PanelBean?) {
        resetRefreshStatus()

        if (isModifyOrder())
        {
            mSecType = MarketUtils.getMarketTypeByCode(panelBean?.getStype())
            initTimeSharing()
        }

        if (isWarrant()) {//如果是权证的话，走到这里
            mWarrantPanel = panelBean
            presenter?.loadMainStockInfo(mWarrantPanel?.getTargetAssetId())
        }

        if (!isModifyOrder()) {
            val touchPrice = if (isHkMarket()){
                NumberFormatter.formatThreeDecimals(panelBean?.getPrice())
            } else{
                NumberFormatter.formatUsPrice(panelBean?.getPrice())
            }

            // The panel price overwrites both price fields when the trigger is empty, not
            // positive, or priceNeedChange is set. Otherwise the typed trigger is kept, the flag
            // is set so the next panel overwrites it, and the buy limit is fetched for the kept
            // price.
            if (TextUtils.isEmpty(etTouchOffPrice.text.toString()) || !BigDecimalUtils.isGreaterThan(etTouchOffPrice.text.toString(),"0")||priceNeedChange) {
                etTouchOffPrice.setText(touchPrice)
                etEntrustPrice.setText(touchPrice)
                presenter?.checkEntrustPrice()
            } else{
                priceNeedChange = true
                getMaxBuyEnableAmount()
            }

        }
        populateStockInfo(panelBean)
        if (isFirstSubscribe) {
            isFirstSubscribe = false
            subscribeOrNot(true)
        }
    }

    /**
     * Sets the formatted last price (three decimals for HK, US formatting otherwise) and the
     * signed change percentage. The line is coloured by the sign of the change.
     */
    private fun populateStockInfo(panelBean: PanelBean?) {
        mCurrentPrice = if (mMarketType == MarketType.HK){
            NumberFormatter.formatThreeDecimals(panelBean?.getPrice())
        } else{
            NumberFormatter.formatUsPrice(panelBean?.getPrice())
        }
        val changePctStr = String.format(getString(R.string.string_two_param), NumberFormatter.signPrefix(panelBean?.getChangePct()), NumberFormatter.formatPercent2(panelBean?.getChangePct()))
        val colorId = ColorHelper.getChangeColor(ObjectConverter.toDouble(panelBean?.getChangePct()))
        tv_price_and_change_pct.text = String.format(getString(R.string.lastest_price), mCurrentPrice, changePctStr)
        (tv_price_and_change_pct as TextView).setTextColor(colorId)
    }

    /**
     * Asks the presenter for buy limits at the current order price. It skips the request while the
     * price is empty.
     */
    private fun getMaxBuyEnableAmount() {
        if (TextUtils.isEmpty(getEntrustPrice())){
            return
        }
        val fundAccount = presenter?.getFundAccount()
        presenter?.loadEnableAmountBuy(fundAccount?.getCash_account(), fundAccount?.getCash_account_type(), mStockCode, getOrderPrice())
    }

    /**
     * An empty price or the market-price label is sent as "0".
     */
    private fun getOrderPrice(): String {
        val entrustPrice = getEntrustPrice()
        return if (TextUtils.isEmpty(entrustPrice) || "市价" == entrustPrice) "0" else entrustPrice
    }

    override fun getEntrustAmount(): String {
        return etEntrustNum.text.toString()
    }

    /**
     * In price-level mode the entrust price is the trigger price, so validation, totals and the
     * submit button all use the trigger field there.
     */
    override fun getEntrustPrice(): String {
        return if (entrustPriceType == PRICE_CUSTOM){
            etEntrustPrice.text.toString()
        } else{
            etTouchOffPrice.text.toString()
        }
    }

    /**
     * The confirmation dialog shows a custom price with the HKD suffix, or the chosen level's
     * label in price-level mode.
     */
    override fun getEntrustPriceForDialog(): String {
        return if (entrustPriceType == PRICE_CUSTOM){
            etEntrustPrice.text.toString() + "港元"
        } else{
            tvEntrustPriceSelect.text.toString()
        }
    }

    override fun setEntrustAmount(entrustAmount: String?) {
        etEntrustNum.setText(entrustAmount)
    }

    /**
     * Used by the presenter so an amended order keeps its original amount instead of a
     * presenter-suggested one.
     */
    override fun setEntrustAmountDecideModifyOrder(entrustAmount: String?) {
        if (!isModifyOrder()) {
            etEntrustNum.setText(entrustAmount)
        }
    }


    override fun setOneHand(oneHand: String?) {
        tvOneHand.text = oneHand
    }

    /**
     * Caches the lot size (the server value for HK, "1" elsewhere) and the formatted sellable
     * quantity, forces the amount to 0 when the relevant limit is zero, then requests buy limits.
     * A null bean only clears the refresh state.
     */
    override fun populateEnableInfo(purchasingPowerBean: PurchasingPowerBean?) {
        resetRefreshStatus()

        if (null == purchasingPowerBean) {
            return
        }

        mBuyUnit = if (isHkMarket()) purchasingPowerBean.getBuy_unit() else "1"
        setAmountButtonEnable()

        mSellableCount = TradeFormatUtils.getFormattedQuantity(mMarketType, ObjectConverter.toStringOrZero(purchasingPowerBean.getEnable_amount()), mBuyUnit)

        if (mOrderOrientation == ORIENTATION_SELL && mSellableCount == "0") {
            setEntrustAmount("0")
        }

        if (mOrderOrientation == ORIENTATION_BUY && mCashBuyCount == "0") {
            setEntrustAmount("0")
        }

        tv_sell_enable.text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
        getMaxBuyEnableAmount()
    }

    /**
     * The minus button stays enabled only while the amount is empty or above one lot. For example,
     * with a lot of 500 an amount of 500 disables it and 1000 enables it.
     */
    private fun setAmountButtonEnable() {
        ivEntrustNumMinus.isEnabled = TextUtils.isEmpty(getEntrustAmount()) || BigDecimalUtils.isGreaterThan(getEntrustAmount(), mBuyUnit)
    }

    /**
     * Stores the formatted cash and margin buy limits and clamps a buy amount above the cash limit
     * down to it. For example, with a cash limit of "300" an entered 500 becomes 300. Clearing
     * isFirstLoadMaxEnable here opens the price stream in initEtPrice.
     */
    override fun populateEnableAmountBuy(enableAmountBuyBean: EnableAmountBuyBean?) {
        isFirstLoadMaxEnable = false

        mCashBuyCount = TradeFormatUtils.getFormattedQuantity(mMarketType, ObjectConverter.toStringOrZero(enableAmountBuyBean?.getCash_enable_amount()), mBuyUnit)
        if (mOrderOrientation == ORIENTATION_BUY && mCashBuyCount== "0") {
            setEntrustAmount("0")
        }

        val entrustAmount = getEntrustAmount().toIntOrNull()
        if (getOrderOrientation() == ORIENTATION_BUY && entrustAmount != null && Integer.parseInt(mCashBuyCount) < entrustAmount) {
            setEntrustAmount(mCashBuyCount)
        }
        mCashBuyCountNotValid = ObjectConverter.toStringOrZero(enableAmountBuyBean?.getCash_enable_amount())
        // Cash accounts have no margin, so the margin limit is forced to "0" and the plus button
        // on a buy then forces the amount to 0.
        if (isCashAccount()) {
            tvMarginEnable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
            mMarginBuyCount = "0"
        } else {
            mMarginBuyCount = TradeFormatUtils.getFormattedQuantity(mMarketType, ObjectConverter.toStringOrZero(enableAmountBuyBean?.getMargin_enable_amount()), mBuyUnit)
            tv_margin_enable.text = String.format(getString(R.string.trade_margin_enable), mMarginBuyCount, getUnitName())
        }
        tv_cash_enable.text = String.format(getString(R.string.trade_cash_enable), mCashBuyCount, getUnitName())
    }

    /**
     * Security types 1, 3 and 4 map to unit labels, with 3 and 4 sharing one. Any other type shows
     * "--".
     */
    override fun getUnitName(): String {
        return when (mSecType) {
            1 -> getString(R.string.stock_unit_name)
            3 -> getString(R.string.etf_and_warrant_unit_name)
            4 -> getString(R.string.etf_and_warrant_unit_name)
            else -> "--"
        }
    }

    fun isWarrant(): Boolean {
        return mSecType == 4
    }

    fun getWarrantPanel(): PanelBean {
        TODO("Not yet implemented")
    }

    fun getMainStock(): PanelBean {
        TODO("Not yet implemented")
    }


    override fun setEntrustPrice(price: String) {
        etEntrustPrice.setText(price)
    }

    override fun getTouchOffEntrustPrice(): String {
        return etTouchOffPrice.text.toString()
    }

    override fun setTouchOffPrice(touchOffPrice: String?) {
        etTouchOffPrice.setText(touchOffPrice)
    }

    override fun getSecType(): Int {
        return mSecType
    }

    /**
     * Converts the date at the start of the end-time label, which carries a trailing suffix, from
     * the slash form shown on screen to the dash form the presenter sends.
     */
    override fun getEndTime(): String {
        val endTimeStr = tv_end_time.text.toString()
        val time = endTimeStr.substring(0,11)
        return DateUtils.str2Str(time,"yyyy/MM/dd","yyyy-MM-dd")
    }

    /**
     * Returns PRICE_CUSTOM ("1") or PRICE_LIMIT ("2").
     */
    override fun getPricePattern(): String {
        return entrustPriceType
    }

    override fun getOrderOrientation(): String {
        return mOrderOrientation
    }

    override fun refreshOrderView() {
    }

    override fun getCashEnableAmount(): String {
        return mCashBuyCountNotValid
    }

    private fun setTimeSharingChartHide(isHide: Boolean) {
        if (isHide) {
            tv_time_sharing_chart.text = getString(R.string.show_time_sharing)
            tv_time_sharing_chart.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3))
            tv_time_sharing_chart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_timesharing, 0, 0, 0)
        } else {
            tv_time_sharing_chart.text = getString(R.string.hide_time_sharing)
            tv_time_sharing_chart.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
            tv_time_sharing_chart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hide_timesharing, 0, 0, 0)
        }
    }

    /**
     * Page 0 is the order form and page 1 the stock search. Pull-to-refresh is turned off while
     * searching, and the bar button label changes to match what getNavBar's handler will do.
     */
    private fun togglePage(isTrade: Boolean) {
        if (isTrade) {
            vsTrade.displayedChild = 0
            getHelper().refreshLayout.isEnabled = true
            tvBarCancel.text = "帮助"
        } else {
            vsTrade.displayedChild = 1
            getHelper().refreshLayout.isEnabled = false
            tvBarCancel.text = "取消"
        }
    }

    /**
     * Account type "0" counts as a cash account. A missing fund account does not count as one.
     */
    private fun isCashAccount(): Boolean {
        val fundAccount = presenter?.getFundAccount()
        return TextUtils.equals("0", fundAccount?.getCash_account_type())
    }

    /**
     * 输入数量
     */
    private fun initEtAmount() {
        // Every amount change recomputes the submit button and the order total inside the filter.
        // The minus-button check runs only once a lot size is known.
        addSubscription(RxTextView.textChanges(etEntrustNum)
                .filter(object : Func1<CharSequence, Boolean> {
                    override fun call(c: CharSequence?): Boolean? {
                        lockOrActiveButton()
                        presenter?.refreshOrderMoney()
                        return !TextUtils.isEmpty(mBuyUnit)

                    }
                })
                .map(Func1<CharSequence, String> { it.toString() })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<String>() {
                    override fun onSuccess(t: String?) {
                        setAmountButtonEnable()
                    }
                }))
    }

    /**
     * 输入股票价格
     */
    private fun initEtPrice() {
        // Price edits are debounced by 250 ms. Each one that passes re-renders the limits, the
        // submit button, the total and the minus button, and may request fresh buy limits.
        addSubscription(RxTextView.textChanges(etEntrustPrice)
                .debounce(250L, TimeUnit.MILLISECONDS,rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(object : Func1<CharSequence, Boolean> {
                    override fun call(c: CharSequence?): Boolean? {
                        onEnableAmountBuyError()
                        lockOrActiveButton()
                        presenter?.refreshOrderMoney()
                        setPriceButtonEnable()
                        // The limit request runs only for new orders or amended buys, after the
                        // first limit load, and for a price above zero.
                        return (!isModifyOrder() || isModifyBuyOrder()) && !isFirstLoadMaxEnable && !TextUtils.isEmpty(c) && BigDecimalUtils.isGreaterThan(c.toString(), "0")
                    }
                })
                .flatMap(Func1 { _: CharSequence? ->
                    val fundAccount = presenter?.getFundAccount()
                    // Errors inside the request are turned into an empty result after resetting
                    // the limit labels. A failed request therefore ends only that inner call, and
                    // later price edits still trigger requests.
                    TradeApi.getInstance().getEnableAmountBuy(fundAccount?.getCash_account(), getExchangeType(), mStockCode, fundAccount?.getCash_account_type(), getOrderPrice(), if (isModifyOrder()) mEntrustNo else "")
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnError { onEnableAmountBuyError() }
                            .onErrorResumeNext(Observable.empty<EnableAmountBuyBean>())
                })
                .subscribe(object : TradeBaseObserver<EnableAmountBuyBean>(this@ConditionOrderBuildActivity) {
                    override fun onSuccess(bean: EnableAmountBuyBean?) {
                        if(bean == null) return
                        populateEnableAmountBuy(bean)
                    }

                    override fun onFailure(e: Throwable) {
                        onEnableAmountBuyError()
                    }

                }))
    }

    /**
     * 激活或锁定提交供按钮
     */
    private fun lockOrActiveButton() {
        // The submit button needs both a price and an amount that are non-empty and not zero. In
        // price-level mode the price checked is the trigger price.
        val isPriceEmpty = TextUtils.isEmpty(getEntrustPrice()) || BigDecimalUtils.isEqual(getEntrustPrice(), "0")
        val isCountEmpty = TextUtils.isEmpty(getEntrustAmount()) || BigDecimalUtils.isEqual(getEntrustAmount(), "0")
        val b =
                if (isPriceEmpty || isCountEmpty) {
                    false
                } else {
                    true
                }
        tv_next_step.isEnabled = b
    }

    override fun onEnableAmountBuyError() {
        tv_margin_enable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
        tv_cash_enable.text = String.format(getString(R.string.trade_cash_enable), "-", "-")
    }

    private fun isModifyOrder(): Boolean {
        return TextUtils.equals(mTradeType, TRADE_TYPE_MODIFY)
    }

    /**
     * The price minus button is disabled once the price is at or below the market's minimum step.
     */
    private fun setPriceButtonEnable() {
        ivEntrustPriceMinus.isEnabled = TextUtils.isEmpty(getEntrustPrice()) || BigDecimalUtils.isGreaterThan(getEntrustPrice(), PriceStepHelper.getMarketMinStep(mMarketType))
    }

    private fun isModifyBuyOrder(): Boolean {
        return TextUtils.equals(mOrderOrientation, ORIENTATION_BUY) && isModifyOrder()
    }

    /**
     * "K" is sent for HK stocks and "P" for every other market.
     */
    private fun getExchangeType(): String {
        return if (MarketType.HK == mMarketType) "K" else "P"
    }

    override fun hideInput() {
        KeyboardUtils.hideSoftInput(this)

    }

    /**
     * The prompt dialog and its view are built once and reused. Later prompts only refresh the
     * view's content and show the same dialog again.
     */
    var orderDialog : AlertDialog? = null
    private var orderView: DialogConditionOrderView? = null

    override fun showConditionOrderPromptDialog(conditionOrderPromptBean: ConditionOrderPromptBean?) {
        try {
            if (orderView == null){
                orderView = DialogConditionOrderView(this)
            }
            orderView?.setEntrustNoticeBean(conditionOrderPromptBean)
            if (orderDialog == null){
                orderDialog = CustomDialogBuilder(this)
                        .setTitleText(if (mOrderOrientation == ORIENTATION_BUY) getString(R.string.condition_order_buy_title) else getString(R.string.condition_order_sell_title))
                        .setCustomView(orderView)
                        .setNegativeActionRes(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                        .setPositiveActionRes(R.string.trade_condition_order_confirm, { di, i ->
                            TradeLoginHelper.create(ACCSManager.mContext).loginWithTradeToken(object : LoadCallback {

                                override fun onLoad() {
                                    presenter?.submitConditionOrder(mEntrustNo,mAssetId,
                                            if (getOrderOrientation() == ORIENTATION_BUY) "1" else "2",
                                            if (entrustPriceType == PRICE_CUSTOM) "1" else "2"
                                    )

                                }

                            }, false)
                        })
                        .show()
            } else {
                orderDialog?.show()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)

        }

    }


    override fun getEntrustPriceLvl(): String {
        return entrustPriceLvl
    }

    /**
     * After a successful submit, the waiting indicator closes and a dialog offers the order list.
     * Choosing it opens the list and finishes this screen, while cancel leaves the form open.
     */
    override fun showEntrustSuccessView() {
        dismissWaiting()
        var successView = CondOrderSuccessView(this)
        CustomDialogBuilder(this)
                .setTitleText("下单成功")
                .setCustomView(successView)
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveAction("查看条件单",{ di, i ->
                    ConditionOrderListAllActivity.startActivity(this)

                    finish()
                })
                .show()
    }

    override fun showEntrustFailView(message: String?) {
        dismissWaiting()
        val text = String.format(getString(R.string.entrust_fail), ObjectConverter.toStringSafe(message))
        ToastUtil.showToast(text)

    }

    override fun showDealingView() {
        showWaiting(resources.getString(R.string.entrust_dealing), true)
    }

    override fun initMainStockInfo(panelBean: PanelBean?) {
        TODO("Not yet implemented")
    }

    fun populatePositionData(positionList:  List<Position>) {

    }



    fun showPositionErrorStatus() {
    }

    /**
     * Handles stock picks from the search page. Asset ids containing "US" are rejected with a
     * toast. An event of kind 1107 loads its stock only when it differs from the current one, and
     * always returns to the order form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(tradePageEvent: TradeParams) {
        val assetId = tradePageEvent.assetId
        if (assetId.contains("US")){
            ToastUtils.showToastOnMainThread(this@ConditionOrderBuildActivity,"港股不支持条件单功能")
            return
        }
        if (tradePageEvent.kind == 1107) {//切换到交易页面

            if (!TextUtils.equals(mAssetId, tradePageEvent.assetId)) {//此股票非现在股票
                changeStockWithAnimation(tradePageEvent.assetId, tradePageEvent.stockName, tradePageEvent.secType, false)
            }
            togglePage(true)
        }
    }


    /**
     * Re-opens the quote subscription for the current stock when the flag event is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlagHolder) {
        if (event.enabled){
            subscribeOrNot(true)
        }
    }

    /**
     * For quote codes 403 and 408, the label is parsed as a list of panels and only entries for
     * the current stock refresh the price line. A null parse result is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteRecord) {
        when (event.code) {
            403,
            408 -> {
                (JsonUtils.fromJson(event.label, ArrayList::class.java, PanelBean::class.java) as List<PanelBean>?)
                        ?.filter { mAssetId == it.assetId }
                        ?.forEach {
                            populateStockInfo(it)
                        }

            }
        }
    }
    fun refreshTab(currentFundAccount: FundAccountBean?) {
    }

    override fun getLayoutResource() = R.layout.condition_order_buy

    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window

    /**
     * Event bus delivery is enabled, so the three onEventMainThread handlers receive their events.
     */
    override fun useEventBus() = true

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useNewArchitecture() = true



}
