/*
 * Runs the stock order ticket, both for placing a new order and for modifying an existing one; the
 * trade-type extra "2" selects modify mode. initLayout reads the intent, builds the views and
 * listeners, then onLoadData asks EntrustPresenter for the fund account and coupons. Presenter
 * callbacks fill shared string fields such as mCashBuyCount, mSellableCount and mBuyUnit, which
 * the quick-amount popup and button checks read later. Price and amount edits go through Rx text
 * streams, while EventBus events and socket quotes switch stocks or move prices. Buy and sell taps
 * pass a restriction check, show a confirm dialog and submit through the presenter.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.bean.EnableAmountBuyBean
import com.bs.trade.main.bean.EntrustNoticeBean
import com.bs.trade.main.bean.FundAccountBean
import com.bs.trade.main.bean.OrderAmountBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.Position
import com.bs.trade.main.bean.PurchasingPowerBean
import com.bs.trade.main.bean.StockBaseBean
import com.bs.trade.main.bean.WarrantEntrustNoticeBean
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.FlagHolder
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.AmountRules
import com.bs.trade.main.helper.AnimationHelper
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceStepHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DarkOrderSuccessView
import com.bs.trade.main.view.widget.DialogOrderView
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.DialogWarrantOrderView
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.view.fragment.BuyAndSellFragment
import com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment
import com.bs.trade.quotation.view.fragment.SearchTypesFragment
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.events.TradeTag
import com.bs.trade.trade.net.TradeApi
import com.bs.trade.trade.net.TradeBaseObserver
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.bs.trade.trade.view.fragment.TradeCompleteFragment
import com.bs.trade.trade.view.fragment.TradePositionFragment
import com.bs.trade.trade.view.fragment.TradeUnCompleteFragment
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.qiniu.SocketUtil
import com.qiniu.util.UIUtil
import com.taobao.accs.ACCSManager
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.utils.LogUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.view.FragmentListPagerAdapter
import com.tellabex.common.view.LongClickButton
import com.tellabex.common.view.SoftInputRelativeLayout
import com.tencent.bugly.crashreport.CrashReport
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_trade.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.onFocusChange
import org.jetbrains.anko.textColor
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import skin.support.content.res.SkinCompatResources

/**
 * Implements OrderView so EntrustPresenter can read the typed price and amount and push results
 * back here, and AmountCallback so OrderAmountPopup can report a chosen quantity. The presenter is
 * assigned in the init block, so it exists before any lifecycle method runs.
 */
class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderView, OrderAmountPopup.AmountCallback {


    /**
     * Assigned in initTabView in both modes. The quick-price menu reads bidOne and askOne from it,
     * so it must be built before that menu is used; initLayout calls initTabView before any tap
     * can happen.
     */
    private lateinit var mBuyAndSellFragment: BuyAndSellFragment

    /**
     * Rebuilt on every initTabView-independent call to initTimeSharing, replacing whatever chart
     * fragment was in flTimeSharing.
     */
    private var mTimeSharingFragment: ChartWithTradeByTradeFragment? = null

    /**
     * This and the two fragments below are only created in order mode. In modify mode they stay
     * uninitialised, so reading them there would throw.
     */
    private lateinit var mPositionFragment: TradePositionFragment

    private lateinit var mUnCompleteFragment: TradeUnCompleteFragment

    private lateinit var mCompleteFragment: TradeCompleteFragment

    private lateinit var mAdapter: FragmentListPagerAdapter


    /**
     * Derived from mAssetId through TradeHelper.assetId2StockCode and sent to the presenter and to
     * the buyable-quantity requests. It is reset to "" when the stock is cleared.
     */
    private lateinit var mStockCode: String

    private var mStockName: String? = null

    /**
     * Derived from the asset id with MarketType.fromSymbol and null while no stock is chosen. It
     * picks HK or US formatting, lot rules, the socket and the exchange type.
     */
    private var mMarketType: MarketType? = null

    /**
     * -1 means the security type is not known yet. subscribeOrNot and initTimeSharing do nothing
     * while it is -1, and getUnitName falls back to "--".
     */
    private var mSecType = -1

    /**
     * Item order must match the positions handled in changeWithOrderType: 0 limit, 1 bidding, 2
     * bidding limit.
     */
    private lateinit var mOrderTypeList: ArrayList<String>

    private var mOrderTypeWindow: TradePopupWindow2? = null

    //快捷委托价格列表
    private lateinit var mQuickPriceList: ArrayList<String>

    /**
     * Built lazily on the first tap and reused afterwards. Its item positions 0 to 3 match
     * mQuickPriceList and the values of mQuickPricePosition.
     */
    private var mQuickPriceWindow: TradePopupWindow2? = null  //价格弹框

    /**
     * Set when the user is sent to obtain US level-2 access. The next onStart then refreshes
     * market levels once and clears the flag.
     */
    private var mUpdateAccess: Boolean = false

    var mNavBar: View? = null

    /**
     * Read from the "trade_mode" extra. When true, stock switching, quick amount and the buy
     * button are disabled, and several buyable labels show "-".
     */
    private var mIsDark = false

    private lateinit var mPopupWindow: OrderAmountPopup  //委托数量弹出框

    /**
     * Filled by initMainStockInfo after a warrant's target asset is loaded; handed back to the
     * presenter through getMainStock.
     */
    private var mMainStockPanel: PanelBean? = null

    /**
     * Only set when the current security is a warrant (sec type 4), and exposed through
     * getWarrantPanel.
     */
    private var mWarrantPanel: PanelBean? = null


    /**
     * Template text from the app config. Its "#number" placeholder is replaced by a coupon count,
     * and the raw template is shown again whenever a coupon selection is cleared.
     */
    private var couponEntranceTips = ConfigManager.getAppConfig().couponEntranceTips

    /**
     * Holds the template with the count filled in. It is only rewritten when the template contains
     * "#number".
     */
    private var couponEntranceTips_: String = ""

    /**
     * Only filled for US stocks, from the panel's stepType, and handed to the presenter through
     * getUsStepType.
     */
    private var mStepType: String = "" //交易步长

    /**
     * Each count is kept as a string, and "" means it has not been loaded for the current stock.
     * The quick-amount button only opens its popup once the counts it needs are non-empty.
     */
    private var mSellableCount: String = "" //可卖股数

    private var mMarginBuyCount: String = "" //融资可买

    private var mCashBuyCount: String = "" //资金可买

    /**
     * The cash-buyable amount before TradeHelper.getValidAmount rounds it. getCashEnableAmount
     * returns this raw value to the order dialog.
     */
    private var mCashBuyCountNotValid: String = "" //资金可买不可用

    private var mKeepCostPrice: String = "" //成本价

    /**
     * For HK this comes from the purchasing-power buy_unit; for every other market it is "1".
     * initEtAmount ignores amount changes while this is "".
     */
    private var mBuyUnit: String = "" //最小交易单位

    /**
     * Stays true until the first populateEnableAmountBuy. Until then, price edits do not
     * re-request the buyable quantity, and onLoadData does not post the kind 1106 event.
     */
    private var isFirstLoadMaxEnable: Boolean = true

    /**
     * Lets the first initPanelInfo for a stock open the quote subscription. clearStockParams sets
     * it back to true.
     */
    private var isFisrtSubscribe: Boolean = true

    /**
     * Built once in showEntrustBuyNoticeDialog and shown again on later buys. orderView is kept
     * with it so refreshOrderView can update the visible dialog.
     */
    var orderDialog: AlertDialog? = null


    /**
     * Created in initDiscountCouponDialog. initLayout runs that before onLoadData, so it exists
     * when effectiveDiscountCouponList calls setViewData.
     */
    private lateinit var mDialog: DialogTradeCoupon

    /**
     * -1 means no coupon is chosen. Any other value indexes hkCouponList or usCouponList,
     * depending on the current market.
     */
    private var couponSelectLastPosition = -1

    /**
     * "" means no stock is chosen. isChooseStock checks this, and the price and amount buttons do
     * nothing until it is set.
     */
    private lateinit var mAssetId: String

    private var orderView: DialogOrderView? = null

    /**
     * Re-subscribes quotes whenever the page becomes visible, pairing with the unsubscribe in
     * onStop so pushes stop while the page is hidden.
     */
    override fun onStart() {
        super.onStart()
        subscribeOrNot(true)
        if (mUpdateAccess) {
            // 更新权限
            AccountHelper.refreshMarketLevels()
            mUpdateAccess = false
        }
    }


    override fun onStop() {
        super.onStop()
        subscribeOrNot(false)
    }


    /**
     * Runs on first layout and on pull-to-refresh. Clearing priceNeedChange lets the next
     * initPanelInfo keep a positive price the user already entered instead of overwriting it.
     */
    override fun onLoadData() {
        priceNeedChange = false
        countNeedChange = false
        initQuotationDataView()

        presenter?.loadFundAccount()
        presenter?.loadDiscountCoupons(this)

        // After the first buyable load has completed, a refresh also posts a TradeParams of kind
        // 1106 for the current asset.
        if (!isFirstLoadMaxEnable) {
            EventBus.getDefault().post(TradeParams(1106, mAssetId, mMarketType, 1))
        }
        // A one-second timer ends the refresh indicator whether it completes or errors, so the
        // spinner stops even when the loads are slow or fail.
        addSubscription(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorSubscriber<Long>() {
                    override fun onError(e: Throwable) {
                        resetRefreshStatus()
                    }

                    override fun onNext(aLong: Long?) {
                        resetRefreshStatus()
                    }
                }))
    }


    /**
     * The order of steps matters. Intent params must be read before views are set up, because
     * isModifyOrder and the origin price and amount drive initOtherView. The coupon dialog must
     * exist before onLoadData requests coupons.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)
        presenter?.setContext(this)
        //获取传递过来的参数
        getIntentParams()
        initOtherView()
        //监听相关
        setListeners()
        initTabView()
        initDiscountCouponDialog()
        onLoadData()
    }



    /**
     * mTradeType is assigned here, and a missing extra counts as order mode "1". tvBarCancel is
     * also bound here, and togglePage needs it before it runs.
     */
    override fun getNavBar(): View? {
        mTradeType = intent.getStringExtra(TRADE_TYPE) ?: TRADE_TYPE_ORDER
        mNavBar = LayoutInflater.from(this).inflate(R.layout.topbar_trade_page, null)
        val ivBack = UIUtil.findViewById<ImageView>(mNavBar, R.id.navBack)
        val tvMainTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle)
        val tvChildTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvChildTitle)
        tvBarCancel = UIUtil.findViewById(mNavBar, R.id.tvBarCancel)
        tvBarCancel.onClick {
            togglePage(true)
        }

        // Picks the title from mTradeType, so the bar reads as modify only when the extra was "2".
        val isModify = isModifyOrder()
        tvMainTitle.text = getString(if (isModify) R.string.trade_modify_title else R.string.trade)
        tvChildTitle.text = String.format(
                getString(R.string.trade_child_title),
                AccountHelper.getStockAccount())
        ivBack.onClick {
            finish()
        }
        return mNavBar!!
    }


    /**
     * lateinit, bound in getNavBar. It is shown only while the search page is displayed.
     */
    private lateinit var tvBarCancel: TextView


    /**
     * Assigned only in modify mode. Every read is guarded by isModifyOrder, so order mode never
     * touches the uninitialised lateinit.
     */
    private lateinit var mEntrustNo: String//委托编号，改单时使用

    private var mOriginPrice: String? = null

    private var mOriginAmount: String? = null

    private var mEntrustProp: String? = null

    /**
     * "1" marks a buy, as checked by isBuyOrder. It is only assigned in modify mode, and
     * initEtPrice only calls isBuyOrder after !isModifyOrder() is already false.
     */
    private lateinit var mEntrustBs: String

    private var mTradeType: String? = null//1： 下单；2：改单


    /**
     * 0 limit, 1 bidding, 2 bidding limit. lockOrActiveButton skips the price check at 1 because
     * bidding hides the price row.
     */
    private var mOrderTypePosition: Int = 0

    /**
     * 0 means a typed price, 1 follows the current price, 2 follows bid one and 3 follows ask one.
     * populateStockInfo and the kind 1109 event only move the price in the matching mode.
     */
    private var mQuickPricePosition: Int = 0


    private var mTabPosition: Int = 0


    /**
     * Taken from event kind 1105 when the user picks a stock from positions, and cleared with the
     * other stock fields.
     */
    private var mPositionAmount : String = ""

    private var mCurrentPrice: String = ""

    /**
     * Function id passed to the quote socket for ETFs (sec type 3); mStockFuncId is used for
     * everything else.
     */
    private val mEtfFuncId = 205.toString()

    private val mStockFuncId = 200.toString()

    /**
     * True means the next initPanelInfo writes the panel price into the price box. onLoadData
     * clears it so a user price survives one refresh.
     */
    private var priceNeedChange = true

    private var countNeedChange = true

    /**
     * Rebuilt on every coupon load. Only coupons with enableTimes > 0 or == -1 are kept, split by
     * exchangeType.
     */
    private val hkCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()

    private val usCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()

    /**
     * The chosen coupon's data, passed to the presenter with each order. "" means no coupon; it is
     * cleared after a successful order and when the selection is removed.
     */
    private var ticketExtData: String = ""


    /**
     * Every missing string extra becomes "". Modify mode reads the original order's price, amount,
     * prop, side and number. Order mode reads the default tab and a sec type that defaults to 1.
     */
    private fun getIntentParams() {
        mAssetId = intent.getStringExtra("asset_id") ?: ""
        mIsDark = intent.getBooleanExtra("trade_mode", false)
        mStockName = intent.getStringExtra("stock_name") ?: ""
        mMarketType = MarketType.fromSymbol(mAssetId)
        mStockCode = TradeHelper.assetId2StockCode(mMarketType, mAssetId)
        if (isModifyOrder()){
            mOriginPrice = intent.getStringExtra("origin_order_price") ?: ""
            mOriginAmount = intent.getStringExtra("origin_order_amount") ?: ""
            mEntrustProp = intent.getStringExtra("origin_order_prop") ?: ""
            mEntrustBs = intent.getStringExtra("origin_order_bs") ?: ""
            mEntrustNo = intent.getStringExtra("origin_order_no") ?: ""
            // The presenter gets the original entrust prop right away, so the modify request keeps
            // the original order type.
            presenter?.setEntrustProp(mEntrustProp)
        }else{
            mTabPosition = intent.getIntExtra("default_tab", 0)
            mSecType = intent.getIntExtra("sec_type", 1)
        }

        // Order parameters are only sent to the presenter when a stock was passed in. The entrust
        // number is included only when modifying.
        if(!TextUtils.isEmpty(this.mAssetId)) {
            presenter?.initOrderParams(mStockCode,mStockName,mMarketType,if(isModifyOrder()) this.mEntrustNo else "",ticketExtData)
        }
        // Item order is relied on by position in changeWithOrderType and the quick-price handler;
        // reordering would change which entrust prop or price source each item picks.
        mOrderTypeList = arrayListOf(
            getString(R.string.trade_order_type_limit),
            getString(R.string.trade_order_type_bidding),
            getString(R.string.trade_order_type_bidding_limit))
        mQuickPriceList = arrayListOf(
            getString(R.string.trade_price_appoint),
            getString(R.string.trade_price_current),
            getString(R.string.trade_price_bidone),
            getString(R.string.trade_price_askone))
    }


    /**
     * Wipes every field tied to the current stock so nothing from it leaks into the next choice.
     * Both first-time flags go back to true, and the order-type popup is dropped so it is rebuilt.
     */
    private fun clearStockParams(){
        mAssetId = ""
        mStockName = ""
        mStockCode = ""
        mMarketType = null
        mSecType  = -1
        mMainStockPanel = null
        mWarrantPanel = null
        mStepType = ""
        mSellableCount  = ""
        mMarginBuyCount = ""
        mCashBuyCount = ""
        mCashBuyCountNotValid = ""
        mKeepCostPrice = ""
        mBuyUnit = ""
        isFirstLoadMaxEnable = true
        isFisrtSubscribe = true
        mPositionAmount = ""
        mOrderTypePosition = 0
        mOrderTypeWindow = null
    }


    /**
     * Dark mode disables stock picking and quick amount and swaps the order-type label. Modify
     * mode pre-fills the original price and amount and shows "-" placeholders until buyable data
     * arrives. Only the button for the original side is visible.
     */
    private fun initOtherView(){
        helper.refreshLayout.backgroundColorResource = R.color.ui_bg_window


        find<TextView>(R.id.tvAssetId).isEnabled = !mIsDark
        find<ImageView>(R.id.ivClearStock).isEnabled = !mIsDark
        find<LongClickButton>(R.id.ivQuickAmount).isEnabled = !mIsDark
        find<TextView>(R.id.tvOrderType).visibility = if (mIsDark) View.GONE else View.VISIBLE
        find<TextView>(R.id.tvDarkOrderType).visibility = if (mIsDark) View.VISIBLE else View.GONE
        setAppBarTitle()

        togglePage(true)
        // Gives initial focus to the price title rather than an input field.
        find<TextView>(R.id.tvPriceTitle).requestFocus()
        setToggleStyle(true)

        if (isModifyOrder()){
            find<LinearLayout>(R.id.llPageEnable).visibility = View.GONE
            find<ConstraintLayout>(R.id.clModifyEnable).visibility = View.VISIBLE
            find<EditText>(R.id.etPrice).setText(mOriginPrice)
            // The original price is normalised by the presenter right after being set, then the
            // amount too, and only then is the order money computed from both.
            presenter?.normalizePrice()

            find<EditText>(R.id.etAmount).setText(NumberFormatter.formatInteger(mOriginAmount))
            presenter?.normalizeAmount()
            presenter?.updateOrderMoney()
            if (isBuyOrder()){
                find<FontTextView>(R.id.tvCashOrSellEnable).setText(String.format(getString(R.string.trade_cash_enable), "-","-"))
                find<FontTextView>(R.id.tvModifyMarginEnable).visibility = View.VISIBLE
                find<FontTextView>(R.id.tvModifyMarginEnable).setText(String.format(getString(R.string.trade_margin_enable), "-","-"))
                find<TextView>(R.id.tvBuy).text = getString(R.string.modify_buy)
                find<TextView>(R.id.tvBuy).visibility = View.VISIBLE
                find<TextView>(R.id.tvSell).visibility = View.GONE
            }else{
                find<FontTextView>(R.id.tvCashOrSellEnable).setText(String.format(getString(R.string.trade_sell_enable), "-","-"))
                find<FontTextView>(R.id.tvModifyMarginEnable).visibility = View.GONE
                find<TextView>(R.id.tvSell).text = getString(R.string.modify_sell)
                find<TextView>(R.id.tvSell).visibility = View.VISIBLE
                find<TextView>(R.id.tvBuy).visibility = View.GONE
            }
        }
        else{
            find<ConstraintLayout>(R.id.clModifyEnable).visibility = View.GONE
            find<LinearLayout>(R.id.llPageEnable).visibility = View.VISIBLE
            resetTradeEnableInfo()
        }
        // The amount popup's dismiss callback restores full window alpha, undoing
        // showMongoliaLayer(true).
        mPopupWindow = OrderAmountPopup(this, this, OrderAmountPopup.OnDismissCallback {
            showMongoliaLayer(false)
        })
        // The search fragment sits in flSearch and becomes visible when togglePage switches the
        // ViewSwitcher to child 1.
        replaceFragment(R.id.flSearch, SearchTypesFragment.newFragment("trade_page", "1",-1,-1) as BaseFragment<*>)
    }



    /**
     * Looks the title up in mNavBar and only writes it when supportActionBar is not null. Dark
     * mode gets the dark-status title.
     */
    private fun setAppBarTitle(){
        if (mIsDark){
            if (supportActionBar != null) {
                //设置标题
                val tvTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle)
                tvTitle.text = ResUtils.getString2(R.string.stock_status_dark)
            }
        }
        else{
            if (supportActionBar != null) {
                //设置标题
                val tvTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle)
                tvTitle.text = getString(if (isModifyOrder()) R.string.trade_modify_title else R.string.trade)
            }
        }
    }


    /**
     * With no stock, everything resets to placeholders, buy and sell are disabled and the chart is
     * hidden. With a stock, a TCAgent event is logged, the HK order type is handled, and quotes
     * and the chart are requested.
     */
    private fun initQuotationDataView() {
        if (TextUtils.isEmpty(mAssetId)) {
            tvAssetId.text = getString(R.string.trade_please_choose_stock)
            tvAssetId.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_4))
            tvOrderType.text = getString(R.string.trade_order_type_limit)
            tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0)
            tvOrderType.isClickable = false
            tvStockName.text = String.format(getString(R.string.lastest_price), "--", "")
            tvStockName.setTextColor(ColorHelper.getSecondaryTextColor())

            tvPriceAndChangePct.visibility = View.GONE
            ivClearStock.visibility = View.GONE
            llPageEnable.visibility = View.VISIBLE
            clModifyEnable.visibility = View.GONE
            etPrice.setText("")
            etAmount.setText("")
            etAmount.hint = ""

            resetTradeEnableInfo()

            tvBuy.isEnabled = false
            tvSell.isEnabled = false
            tvBuy.setTextColor(SkinCompatResources.getColor(this, R.color.ui_dot_not_choose))
            tvSell.setTextColor(SkinCompatResources.getColor(this, R.color.ui_dot_not_choose))
            ivAmountMinus.isEnabled = true

            tvBuy.text = getString(R.string.normal_buy)
            tvSell.text = getString(R.string.normal_sell)
            // 隐藏看板数据
            flTimeSharing.visibility = View.GONE
            divider.visibility = View.GONE
            tvToggleTimeSharing.visibility = View.GONE
        } else {
            tvAssetId.text = mAssetId
            //选取股票进行埋点

            // 上报：选取了股票点击
            val hashMap = HashMap<String, Any>()
            val date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd hh:mm:ss")
            val time = simpleDateFormat.format(date)

            hashMap["time"] = time
            hashMap["stockId"] = mAssetId
            hashMap["custNo"] = AccountHelper.getStockAccount()
            hashMap["describe"] = time + " 用户" + AccountHelper.getStockAccount() + "选取了股票" + mAssetId

            com.tendcloud.tenddata.TCAgent.onEvent(this, "选取了股票", hashMap)

            tvAssetId.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_2))
            tvStockName.text = mStockName
            tvStockName.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_2))
            tvPriceAndChangePct.visibility = View.VISIBLE
            if (mIsDark) {
                ivClearStock.visibility = View.GONE
            } else {
                ivClearStock.visibility = if (isModifyOrder()) View.GONE
                else View.VISIBLE
            }

            // 港股市场需考虑到订单类型的情况
            // 改单则直接展示下当前的委托类型，不让给用户做修改
            if (isHkMarket()) {
                if (isModifyOrder()) {
                    tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, 0, 0)
                    tvOrderType.isClickable = false
                    tvOrderType.text = TradeFormatUtils.getOrderTypeName(mEntrustProp)

                    when (mEntrustProp) {
                        "d" -> bidding_hint_root.visibility = View.VISIBLE
                        "e" -> bidding_hint_root.visibility = View.GONE
                        "g" -> bidding_hint_root.visibility = View.VISIBLE
                    }
                    presenter?.setEntrustProp(mEntrustProp)
                } else {
                    tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.ic_drop_down, 0)
                    tvOrderType.isClickable = true
                    changeWithOrderType(mOrderTypePosition)
                }
            } else {
                tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0)
                tvOrderType.text = getString(R.string.trade_order_type_limit)
                tvOrderType.isClickable = false
                presenter?.setEntrustProp("0")
                mOrderTypePosition = 0
                mOrderTypeWindow = null
                if (!isModifyOrder()) {
                    tvBuy.text = getString(R.string.normal_buy)
                    tvSell.text = getString(R.string.normal_sell)
                }

                // Without US level-2 access, an open time-sharing chart is collapsed when a stock
                // loads.
                if (!AccountHelper.isUsMarketLevel2()) {
                    if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) {
                        flTimeSharing.visibility = View.GONE
                        divider.visibility = View.GONE
                        setToggleStyle(true)
                    }
                }
            }

            // Dark mode keeps buy disabled while sell stays enabled.
            tvBuy.isEnabled = !mIsDark
            tvSell.isEnabled = true
            tvBuy.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_1))
            tvSell.setTextColor(SkinCompatResources.getColor(this, R.color.ui_text_1))
            getQuotationInfo()
            initTimeSharing()
            tvToggleTimeSharing.visibility = View.VISIBLE
        }
    }


    //region 展示时分逻辑
    private fun initTimeSharing() {
        // Skipped while the sec type is unknown. In modify mode initPanelInfo calls this again
        // once the panel reveals the type.
        if (mSecType == -1) {
            return
        }

        // Visibility is read from the toggle label: if it says "hide", the chart is currently
        // meant to be shown.
        divider.visibility = if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) View.VISIBLE
        else View.GONE
        flTimeSharing.visibility = if (TextUtils.equals(tvToggleTimeSharing.text.toString(), getString(R.string.hide_time_sharing))) View.VISIBLE
        else View.GONE

        val stockBaseBean = StockBaseBean()
        stockBaseBean.stkName = mStockName
        stockBaseBean.assetId = mAssetId
        stockBaseBean.stkType = MarketUtils.getTradeTypeCode(mSecType, mMarketType)
        // Level 2 is passed only when the account has it for the stock's own market, HK or US.
        val hasLevel2 = mMarketType == MarketType.HK && AccountHelper.isHkMarketLevel2() || mMarketType == MarketType.US && AccountHelper.isUsMarketLevel2()
        mTimeSharingFragment = ChartWithTradeByTradeFragment.newInstance(stockBaseBean, mAssetId, mMarketType, hasLevel2, mSecType, true, false)
        replaceFragment(R.id.flTimeSharing, mTimeSharingFragment)
    }


    /**
     * Clears the cached counts so the quick-amount popup cannot use the previous stock's numbers,
     * and shows "-" in every buyable label until new data arrives.
     */
    private fun resetTradeEnableInfo() {
        mCashBuyCount = ""
        mMarginBuyCount = ""
        mSellableCount = ""
        mKeepCostPrice = ""

        // 现金可买
        tvCashEnable.text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        // 信用可买
        tvMarginEnable.text = String.format(getString(R.string.trade_margin_enable), "-", "-")
        // 可卖
        tvSellEnable.text = String.format(getString(R.string.trade_sell_enable), "-", "-")
        // 保本价
        tvKeepCostPrice.text = String.format(getString(R.string.trade_keep_cost_price), "-", "-")
        presenter?.updateOrderMoney()
    }


    /**
     * Both trade buttons stay off unless the amount is non-zero and, for types other than bidding,
     * the price is non-zero too. For example, price "10" with amount "0" disables both buttons. In
     * dark mode buy stays off even when both values are valid.
     */
    private fun lockOrActiveButton() {
        //集合竞价不判断价格是否为0
        val emptyPrice = if (mOrderTypePosition == 1 ||
                (!TextUtils.isEmpty(getEntrustPrice()) && !BigDecimalUtils.isEqual(getEntrustPrice(), "0"))) {
            false
        } else {
            true
        }
        val emptyCount = if (!TextUtils.isEmpty(getEntrustAmount()) && !BigDecimalUtils.isEqual(getEntrustAmount(), "0")) {
            false
        } else {
            true
        }

        if (emptyPrice || emptyCount) {
            tvBuy.isEnabled = false
            tvSell.isEnabled = false
        } else {
            tvBuy.isEnabled = !mIsDark
            tvSell.isEnabled = true
        }
    }


    /**
     * Maps the order-type position to the presenter's entrust prop: 0 is "e", 1 is "d" and 2 is
     * "g". Bidding (1) hides the price row, and both bidding types show the bidding hint.
     */
    private fun changeWithOrderType(position: Int) {
        when (position) {
            0 -> {
                presenter?.setEntrustProp("e")
                tvOrderType.text = getString(R.string.trade_order_type_limit)
                rlPrice.visibility = View.VISIBLE

                // In dark mode a limit order cannot change type and cannot buy, so the type label
                // and buy button are disabled.
                if (mIsDark) {
                    tvBuy.text = ResUtils.getString2(R.string.dark_buy)
                    tvSell.text = ResUtils.getString2(R.string.dark_sell)

                    tvOrderType.isEnabled = false
                    tvBuy.isEnabled = false
                } else {
                    tvBuy.text = getString(R.string.normal_buy)
                    tvSell.text = getString(R.string.normal_sell)

                    tvOrderType.isEnabled = true
                    tvBuy.isEnabled = true
                }

                bidding_hint_root.visibility = View.GONE
            }
            1 -> {
                presenter?.setEntrustProp("d")
                tvOrderType.text = getString(R.string.trade_order_type_bidding)
                rlPrice.visibility = View.GONE

                tvBuy.text = getString(R.string.collective_buy)
                tvSell.text = getString(R.string.collective_sell)

                bidding_hint_root.visibility = View.VISIBLE
            }
            2 -> {
                presenter?.setEntrustProp("g")
                tvOrderType.text = getString(R.string.trade_order_type_bidding_limit)
                rlPrice.visibility = View.VISIBLE

                tvBuy.text = getString(R.string.collective_limit_buy)
                tvSell.text = getString(R.string.collective_limit_sell)

                bidding_hint_root.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Modify mode shows only the order book in flContainer. Order mode builds a four-tab pager of
     * order book, positions, uncompleted and completed orders; an offscreen limit of 3 keeps all
     * four alive.
     */
    private fun initTabView() {
        if (isModifyOrder()) {
            llTab.visibility = View.GONE
            flContainer.visibility = View.VISIBLE

            mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 1, false)
            replaceFragment(R.id.flContainer, mBuyAndSellFragment)
        } else {
            flContainer.visibility = View.GONE
            llTab.visibility = View.VISIBLE

            val list = ArrayList<Fragment>()

            mBuyAndSellFragment = BuyAndSellFragment.newInstance(mAssetId, mMarketType, 1, false)
            mPositionFragment = TradePositionFragment.newInstance(1, mIsDark)
            mCompleteFragment = TradeCompleteFragment.newInstance("", 1, mIsDark)
            mUnCompleteFragment = TradeUnCompleteFragment.newInstance("", 1, mIsDark)

            list.add(mBuyAndSellFragment)
            list.add(mPositionFragment)
            list.add(mUnCompleteFragment)
            list.add(mCompleteFragment)

            mAdapter = FragmentListPagerAdapter(supportFragmentManager, list)

            val titles = listOf(getString(R.string.trade_tab_panel),
                    if (mIsDark) ResUtils.getString2(R.string.trade_tab_position_dark) else getString(R.string.trade_tab_position),
                    getString(R.string.trade_tab_uncomplete),
                    getString(R.string.trade_tab_complete))
            mAdapter.setTitles(titles)
            vpAsset.adapter = mAdapter
            vpAsset.offscreenPageLimit = 3
            vpAsset.setAutoHeight(true)
            tlAsset.setTabSpaceEqual(false)
            tlAsset.setTabPadding(20f)
            tlAsset.setViewPager(vpAsset)
        }
    }


    /**
     * Wires every control on the ticket. Long-press repeat and a plain tap share the same guard
     * and action on each price and amount button.
     */
    private fun setListeners() {
        find<TextView>(R.id.tvAssetId).onClick {
            // The stock can't be changed while modifying, so the search page only opens in order
            // mode.
            if (!isModifyOrder()) {
                togglePage(false)
            }
        }
        // Clearing with an empty asset id makes changeStockWithAnimation wipe all stock fields and
        // reset the presenter.
        find<ImageView>(R.id.ivClearStock).onClick {
            changeStockWithAnimation("", "", -1, false)
        }
        // 选择"委托类型"
        find<TextView>(R.id.tvOrderType).onClick {
            // The order-type popup is built lazily and reused. clearStockParams and the non-HK
            // branch set it to null so it is rebuilt.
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
                                // Choosing bidding with an empty price puts "0" in the price box,
                                // since bidding has no price row to fill.
                                if (TextUtils.isEmpty(getEntrustPrice()) && mOrderTypePosition == 1) {
                                    find<EditText>(R.id.etPrice).setText("0")
                                }
                                lockOrActiveButton()
                            }
                        })
                        .setDismissListener(object : TradePopupWindow2.DismissCallback {
                            override fun onDismiss2() {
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
                presenter?.normalizePrice()
                val map = HashMap<String, String>()
                var msg = ""
                val date = Date()
                val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
                msg = sdf.format(date)
                map.put("time", msg)
                map.put("custNo", AccountHelper.getStockAccount())
                map.put("price", find<EditText>(R.id.etPrice).text.toString())
                map.put("describe", msg + " 用户" + AccountHelper.getStockAccount() + "手动数据价格" + find<EditText>(R.id.etPrice).text)
                com.tendcloud.tenddata.TCAgent.onEvent(this@TradeModifyActivity, "手动输入价格", map)
            } else {
                resetAppointPrice()
            }
        }

        // Losing focus normalises the typed amount and logs it.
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
                map.put("describe", msg + " 用户" + AccountHelper.getStockAccount() + "手动数据价格" + find<EditText>(R.id.etPrice).text)
                com.tendcloud.tenddata.TCAgent.onEvent(this@TradeModifyActivity, "手动输入数量", map)
            }
        }

        // Normalises both inputs when the soft keyboard appears.
        find<SoftInputRelativeLayout>(R.id.rlRoot).setOnSoftInputChangedListener(object : SoftInputRelativeLayout.OnSoftInputChangedListener {
            override fun onSoftInputShown() {
                presenter?.normalizePrice()
                presenter?.normalizeAmount()
            }
        })

        // 价格-
        find<LongClickButton>(R.id.ivPriceMinus).setLongClickRepeatListener(object : LongClickButton.RepeatListener {
            override fun onRepeat() {
                if (isChooseStock() && !TextUtils.isEmpty(getEntrustPrice())) {
                    presenter?.adjustPrice(false)
                    resetAppointPrice()
                }
            }
        })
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
        // The text-change streams are attached after the buttons, so any programmatic setText from
        // here on also runs the button and money checks.
        initEtPrice()
        initEtAmount()
        // 委托数量☰
        find<LongClickButton>(R.id.ivQuickAmount).onClick {
            if (!isChooseStock()) {
                return@onClick
            }
            hideInput()
            val bean = OrderAmountBean()
            bean.unit = getUnitName()
            if (isModifyOrder()) {
                if (isBuyOrder()) {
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

        // Follow modes set the price right away when the source value is available. After that,
        // mode 1 is updated by populateStockInfo and modes 2 and 3 by event 1109.
        find<LongClickButton>(R.id.ivQuickPrice).onClick {
            if (!isChooseStock()) {
                return@onClick
            }
            if (mQuickPriceWindow == null) {
                mQuickPriceWindow = TradePopupWindow2.Builder(this@TradeModifyActivity)
                        .setItems(mQuickPriceList)
                        .setRightMargin(16)
                        .setAnchorView(find<LongClickButton>(R.id.ivQuickPrice))
                        .setOffset(-60, 0)
                        .setItemClickListener(object : TradePopupWindow2.ItemSelectListener {
                            override fun onItemSelected(position: Int) {
                                mQuickPricePosition = position
                                when (position) {
                                    0 -> find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price)
                                    1 -> {
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_current)
                                        if (!TextUtils.isEmpty(mCurrentPrice)) {
                                            changePriceWithAnimation(mCurrentPrice)
                                            val msg: String
                                            val date = Date()
                                            val sdf = SimpleDateFormat()
                                            msg = sdf.format(date)
                                            val map = HashMap<String, String>()
                                            map.put("time", msg)
                                            map.put("custNo", AccountHelper.getStockAccount())
                                            map.put("price", mCurrentPrice)
                                            map.put("describe", "$msg 用户${AccountHelper.getStockAccount()}跟现价$mCurrentPrice")
                                            com.tendcloud.tenddata.TCAgent.onEvent(ACCSManager.mContext, "点击跟现价", map)
                                        }
                                    }
                                    2 -> {
                                        // Bid one is read from the order book fragment and only
                                        // applied when it is non-empty and positive.
                                        val bidOne = mBuyAndSellFragment.bidOne
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_bidone)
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
                                            com.tendcloud.tenddata.TCAgent.onEvent(ACCSManager.mContext, "点击跟买一", map)
                                        }
                                    }
                                    3 -> {
                                        // Ask one is read the same way, so a zero or empty quote
                                        // leaves the price box unchanged.
                                        val askOne = mBuyAndSellFragment.askOne
                                        find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price_askone)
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
                                            com.tendcloud.tenddata.TCAgent.onEvent(ACCSManager.mContext, "点击跟卖一", map)
                                        }
                                    }
                                }
                                showMongoliaLayer(false)
                            }
                        })
                        .setDismissListener(object : TradePopupWindow2.DismissCallback {
                            override fun onDismiss2() {
                                showMongoliaLayer(false)
                            }
                        })
                        .build()
            }
            // Shows the popup, dims the window, hides the keyboard, then moves focus to the title
            // so the price box loses focus.
            mQuickPriceWindow?.show()
            showMongoliaLayer(true)
            hideInput()
            find<TextView>(R.id.tvPriceTitle).requestFocus()
        }

        // 买入
        find<TextView>(R.id.tvBuy).onClick {
            LogUtils.log("tag_trade_modify : click tvBuyModify-TradeActivity")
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
                        com.tendcloud.tenddata.TCAgent.onEvent(this@TradeModifyActivity, "点击买入按钮", map)
                    }
                }
            })
        }

        // 卖出
        addSubscription(RxView.clicks(find<TextView>(R.id.tvSell))
                .throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(Action1<Void> {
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
                        com.tendcloud.tenddata.TCAgent.onEvent(this@TradeModifyActivity, "点击卖出按钮", map)
                    }
                }
            })
        }))

        // 融资可买
        find<FontTextView>(R.id.tvMarginEnable).onClick {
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
            if (TextUtils.equals(find<TextView>(R.id.tvToggleTimeSharing).text.toString(),
                            getString(R.string.hide_time_sharing))) {
                find<FrameLayout>(R.id.flTimeSharing).visibility = View.GONE
                find<View>(R.id.divider).visibility = View.GONE
                setToggleStyle(true)
            } else {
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


    /**
     * true means the chart is now hidden, so the label offers "show"; false switches to the "hide"
     * text, colour and icon.
     */
    private fun setToggleStyle(isHide: Boolean) {
        if (isHide) {
            find<TextView>(R.id.tvToggleTimeSharing).text = getString(R.string.show_time_sharing)
            find<TextView>(R.id.tvToggleTimeSharing).setTextColor(ColorHelper.getColor(R.color.ui_text_3))
            find<TextView>(R.id.tvToggleTimeSharing).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_timesharing, 0, 0, 0)
        } else {
            find<TextView>(R.id.tvToggleTimeSharing).text = getString(R.string.hide_time_sharing)
            find<TextView>(R.id.tvToggleTimeSharing).setTextColor(ColorHelper.getColor(R.color.ui_primary))
            find<TextView>(R.id.tvToggleTimeSharing).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hide_timesharing, 0, 0, 0)
        }
    }


    /**
     * Cash accounts (type "0") use the cash count and other accounts the margin count. HK passes
     * the presenter's buy unit, with divisors 2 and 4 for the half and quarter entries; US passes
     * only the divisors.
     */
    private fun calculateBuyAmountInfo(orderAmountBean: OrderAmountBean) {
        var buyHalf: String
        var buyQuarter: String
        val cashAccountStatus = isCashAccount()//是否是现金账户
        if (MarketType.HK == mMarketType) {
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


    /**
     * Uses the same helpers as the buy side, with mSellableCount as the whole and divisors 2 and 4
     * for half and quarter.
     */
    private fun calculateSellAmountInfo(orderAmountBean: OrderAmountBean) {
        var sellHalf: String
        var sellQuarter: String
        if (MarketType.HK == mMarketType) {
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
        lp.alpha = if (isShow) 0.5f else 1.0f
        window.attributes = lp
    }


    /**
     * The side effects in filter run on every debounced change: labels reset to "-", buttons and
     * money refresh. A request is sent only in order mode or for a modify buy, after the first
     * buyable load, and when the price is positive. For example, typing "12.5" sends one request
     * 250 ms after the last keystroke.
     */
    private fun initEtPrice() {
        this.addSubscription(RxTextView.textChanges(find<EditText>(R.id.etPrice))
                .debounce(250L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(Func1 { s: CharSequence ->
                    onEnableAmountBuyError()
                    lockOrActiveButton()
                    presenter?.updateOrderMoney()//重新更新数据信息
                    setPriceButtonEnable()
                    //价格大于0且已加载过一次最大可买时，才重新请求可买数量
                    (!isModifyOrder() || isBuyOrder()) && !isFirstLoadMaxEnable && !TextUtils.isEmpty(s) && BigDecimalUtils.isGreaterThan(s.toString(), "0")
                })
                .flatMap(Func1 { s: CharSequence ->
                    val fundAccount = presenter?.getFundAccount()
                    // The modify case passes the original entrust number. Request errors restore
                    // the "-" labels and become an empty stream, so the text subscription stays
                    // alive.
                    TradeApi.getInstance().getEnableAmountBuy(fundAccount?.cash_account,
                            getExchangeType(),
                            mStockCode,
                            fundAccount?.cash_account_type,
                            getOrderPrice(),
                            if (isModifyOrder()) mEntrustNo else "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(Action1<Throwable> { onEnableAmountBuyError() })
                            .onErrorResumeNext(Observable.empty<EnableAmountBuyBean>())
                })
                .subscribe(object : TradeBaseObserver<EnableAmountBuyBean>(this) {
                    override fun onNext(enableAmountBuyBean: EnableAmountBuyBean?) {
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


    /**
     * Not debounced: every change re-checks the buttons and order money. The minus button is only
     * re-evaluated once mBuyUnit is known.
     */
    private fun initEtAmount() {
        this.addSubscription(
                RxTextView.textChanges(find<EditText>(R.id.etAmount))
                        .filter(Func1 { s: CharSequence ->
                            lockOrActiveButton()
                            presenter?.updateOrderMoney()//重新更新数据信息
                            //尚未取得交易单位时不处理
                            !TextUtils.isEmpty(mBuyUnit)
                        })
                        .map(Func1 { s: CharSequence -> s.toString() })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ErrorSubscriber<String>() {
                            override fun onNext(emmit: String?) {
                                setAmountButtonEnable()
                            }
                        }))
    }


    /**
     * Minus is enabled for an empty amount or one above the buy unit. With a unit of 100, an
     * amount of 100 disables it and 200 enables it.
     */
    private fun setAmountButtonEnable() {
        find<LongClickButton>(R.id.ivAmountMinus).setEnabled(TextUtils.isEmpty(getEntrustAmount()) || BigDecimalUtils.isGreaterThan(getEntrustAmount(), mBuyUnit))
    }



    /**
     * Minus is enabled for an empty price or one above the market's minimum step from
     * PriceStepHelper.
     */
    private fun setPriceButtonEnable() {
        find<LongClickButton>(R.id.ivPriceMinus).setEnabled(TextUtils.isEmpty(getEntrustPrice()) || BigDecimalUtils.isGreaterThan(getEntrustPrice(), PriceStepHelper.getMarketMinStep(mMarketType)))
    }


    /**
     * HK market levels are refreshed before loading the panel. Modify mode passes 11 as the type
     * because mSecType is not read from the intent there.
     */
    private fun getQuotationInfo() {
        if (mMarketType == MarketType.HK) {
            AccountHelper.refreshMarketLevels()
        }
        presenter?.loadPanelInfo(mMarketType, if (isModifyOrder()) 11 else mSecType, mAssetId)
    }


    /**
     * Called when the fund account arrives. In order mode it is posted as a sticky event, so
     * subscribers registered later still receive it. Purchasing power is only requested when a
     * stock is chosen.
     */
    private fun initTradeDataView() {
        val fundAccount = presenter?.getFundAccount()
        if (!isModifyOrder()) {
            EventBus.getDefault().postSticky(TradeParams(1101, fundAccount, 1))
        }
        presenter?.loadTotalAsset(fundAccount?.cash_account, fundAccount?.cash_account_type)
        if (!TextUtils.isEmpty(mAssetId)) {
            presenter.loadPurchasingPower(fundAccount?.cash_account, fundAccount?.cash_account_type, mStockCode)
        }

    }


    /**
     * An enabled FlagHolder re-opens the quote subscription for the current stock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlagHolder) {
        if (event.enabled) {
            subscribeOrNot(true)
        }
    }


    /**
     * A TradeTag event reloads the fund account and dark positions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TradeTag) {
        presenter?.loadFundAccount()//重新获取并刷新
        presenter?.loadDarkPositions()
    }


    /**
     * Only records with code 403 or 408 are parsed, as a JSON list of PanelBean; panels for other
     * assets are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteRecord) {
        if (event.code == 403 || event.code == 408) {
            val panels = JsonUtils.fromJson(event.getLabel(), ArrayList::class.java, PanelBean::class.java) as List<PanelBean>?
            panels?.filter { p -> p.assetId == mAssetId }?.forEach { it -> populateStockInfo(it) }
        }
    }


    /**
     * Events from the tab fragments and the search page drive the ticket. Kind 1105 only acts on a
     * different stock and scrolls back to the top. Kind 1107 returns to the trade page even for
     * the same stock.
     */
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
                if (!TextUtils.equals(mAssetId, tradePageEvent.assetId)) {
                    mPositionAmount = tradePageEvent.amount
                    find<NestedScrollView>(R.id.svMain).scrollY = DensityUtils.dip2px(this, 0f)
                    changeStockWithAnimation(tradePageEvent.assetId, tradePageEvent.stockName, tradePageEvent.secType, true)
                    presenter?.loadDiscountCoupons(this)
                }
            }
            1107 //切换股票并回到交易页面
            -> {
                if (!TextUtils.equals(mAssetId, tradePageEvent.assetId)) {
                    changeStockWithAnimation(tradePageEvent.assetId, tradePageEvent.stockName, tradePageEvent.secType, false)
                }
                togglePage(true)
                presenter?.loadDiscountCoupons(this)
            }
            // Bid one and ask one are applied only in their matching quick-price mode, and only
            // when positive.
            1109 //跟买一价 / 跟卖一价
            -> {
                val bid1 = tradePageEvent.primary//买价
                val ask1 = tradePageEvent.secondary//卖价
                if (isFollowBidOne()) {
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


    /**
     * Child 0 is the trade page and child 1 the search page. Pull-to-refresh is disabled while
     * searching, and opening search posts kind 1108 with the current asset.
     */
    private fun togglePage(isTrade: Boolean) {
        if (isTrade) {
            find<ViewSwitcher>(R.id.vsTrade).setDisplayedChild(0)
            helper.refreshLayout.setEnabled(true)//开启刷新
            tvBarCancel.visibility = View.GONE
        } else {
            find<ViewSwitcher>(R.id.vsTrade).setDisplayedChild(1)
            helper.refreshLayout.setEnabled(false)//禁用刷新
            tvBarCancel.visibility = View.VISIBLE
            val tradeParams = TradeParams(1108)
            tradeParams.assetId = mAssetId
            EventBus.getDefault().post(tradeParams)
        }
    }


    /**
     * Keeps the popup's highlighted item in step with mQuickPricePosition once the mode returns to
     * a typed price.
     */
    private fun resetAppointPrice() {
        if (!isAppoint()) {
            mQuickPricePosition = 0
            find<TextView>(R.id.tvPriceTitle).text = getString(R.string.trade_entrust_price)
            mQuickPriceWindow?.selectItem(mQuickPricePosition)
        }
    }


    /**
     * The old stock is unsubscribed first, while mAssetId and mSecType still hold its values;
     * doing it later would unsubscribe the new id instead. An empty id clears all stock state and
     * resets the presenter. Purchasing power is only requested once a fund account is loaded.
     */
    private fun changeStockWithAnimation(assetId: String, stockName: String, secType: Int, openAnimation: Boolean) {
        subscribeOrNot(false)
        EventBus.getDefault().post(TradeParams(1102, assetId, MarketType.fromSymbol(assetId), 1))
        mAssetId = assetId
        mStepType = ""
        find<TextView>(R.id.tvStockName).setTextSize(12f)
        if (!TextUtils.isEmpty(mAssetId)) {
            mStockName = stockName
            mSecType = secType
            mMarketType = MarketType.fromSymbol(mAssetId)
            mStockCode = TradeHelper.assetId2StockCode(mMarketType, mAssetId)
            presenter?.initOrderParams(mStockCode, mStockName, mMarketType, "", ticketExtData)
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
        resetQuotationInfo()
        initQuotationDataView()
    }


    /**
     * Shows "--" placeholders until the new stock's panel arrives.
     */
    private fun resetQuotationInfo() {
        find<TextView>(R.id.tvStockName).text = "--"
        find<FontTextView>(R.id.tvPriceAndChangePct).text = String.format(getString(R.string.lastest_price), "--", "")
        find<FontTextView>(R.id.tvPriceAndChangePct).setTextColor(ColorHelper.getSecondaryTextColor())
    }


    /**
     * Formats the price by market and the change percent with its sign, and colours the line by
     * the change. Only the follow-current-price mode copies the price into the price box.
     */
    private fun populateStockInfo(panelBean: PanelBean?) {

        mCurrentPrice = if (mMarketType == MarketType.HK) NumberFormatter.formatHKPrice(panelBean?.price) else NumberFormatter.formatUsPrice(panelBean?.price)
        val lastestPrice = String.format(getString(R.string.string_two_param),
                NumberFormatter.signPrefix(panelBean?.changePct),
                NumberFormatter.formatPercent2(panelBean?.changePct))

        val color = ColorHelper.getChangeColor(ObjectConverter.toDouble(panelBean?.changePct))

        find<FontTextView>(R.id.tvPriceAndChangePct).text = String.format(getString(R.string.lastest_price), mCurrentPrice, lastestPrice)
        find<FontTextView>(R.id.tvPriceAndChangePct).textColor = color

        if (isFollowCurrentPrice()) {
            changePriceWithAnimation(mCurrentPrice)
        }

    }


    /**
     * Raw text from the amount box, read by the presenter and by lockOrActiveButton; it may be "".
     */
    override fun getEntrustAmount(): String {
        return find<EditText>(R.id.etAmount).text.toString()
    }


    override fun getEntrustPrice(): String {
        return find<EditText>(R.id.etPrice).text.toString()
    }


    /**
     * Text containing "--" is shown unchanged; anything else gets the unit string appended. Modify
     * and order modes write to different views.
     */
    override fun setOrderMoney(orderMoneyStr: String) {
        if (isModifyOrder()) {
            find<FontTextView>(R.id.tvModifyOrderSum).text = if (orderMoneyStr.contains("--")) orderMoneyStr else String.format(getString(R.string.string_two_param), orderMoneyStr, getString(R.string.rmb))
        } else {
            find<FontTextView>(R.id.tvOrderSum).text = if (orderMoneyStr.contains("--")) orderMoneyStr else String.format(getString(R.string.string_two_param), orderMoneyStr, getString(R.string.rmb))
        }
    }


    /**
     * The fund account is ready, so the trade data that depends on it is loaded.
     */
    override fun populateFundAccount() {
        initTradeDataView()
    }


    /**
     * Modify mode learns the sec type from the panel's stype and only then builds the chart. A
     * warrant loads its target asset. For example, after a refresh with "10" in the price box,
     * "10" is kept and buyable is reloaded; the next panel then writes the latest price.
     */
    override fun initPanelInfo(panelBean: PanelBean?) {
        resetRefreshStatus()
        if (isModifyOrder()) {
            mSecType = MarketUtils.getMarketTypeByCode(panelBean?.stype)
            initTimeSharing()
        }

        if (isWarrant()) {
            mWarrantPanel = panelBean
            presenter?.loadMainStockInfo(mWarrantPanel?.targetAssetId)
        }

        if (mMarketType == MarketType.US) {
            mStepType = panelBean?.stepType ?: ""
        }

        if (!isModifyOrder()) {
            val orderPrice = if (isHkMarket()) NumberFormatter.formatHKPrice(panelBean?.price) else NumberFormatter.formatUsPrice(panelBean?.price)
            //判断编辑框有没有数据，避免刷新替代用户输入

            if (!TextUtils.isEmpty(find<EditText>(R.id.etPrice).text.toString())
                    && BigDecimalUtils.isGreaterThan(find<EditText>(R.id.etPrice).text.toString(), "0") && !priceNeedChange) {
                priceNeedChange = true
                getMaxBuyEnableAmount()
            } else {
                find<EditText>(R.id.etPrice).setText(orderPrice)
                presenter?.normalizePrice()
            }
        }
        populateStockInfo(panelBean)
        // The first panel after a stock is chosen opens the quote subscription, because mSecType
        // is only reliable once the panel is known.
        if (isFisrtSubscribe) {
            isFisrtSubscribe = false
            subscribeOrNot(true)
        }
    }


    /**
     * Does nothing after destroy or while the sec type is unknown. HK uses the HK socket singleton
     * and every other market the US one, with the ETF function id when the sec type is 3.
     */
    private fun subscribeOrNot(isSubscribe: Boolean) {
        if (!isDestroyed && mSecType != -1) {
            if (mMarketType == MarketType.HK) {
                if (isSubscribe) {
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
        find<EditText>(R.id.etAmount).setText(entrustAmount)
    }


    /**
     * The buy unit comes from the bean for HK and is "1" otherwise. Dark mode stops after loading
     * dark positions, and the sellable count then comes from populatePositionData. A positive
     * enable_amount loads positions so the keep-cost price can be shown.
     */
    override fun populateEnableInfo(purchasingPowerBean: PurchasingPowerBean?) {
        resetRefreshStatus()
        if (purchasingPowerBean != null) {
            mBuyUnit = if (isHkMarket()) purchasingPowerBean.buy_unit else "1"
            setAmountButtonEnable()
            find<EditText>(R.id.etAmount).hint = String.format(getString(R.string.trade_amount_hint), if (isHkMarket()) mBuyUnit else "1", getUnitName())
            if (isModifyOrder()) {
                if (isBuyOrder()) {
                    getMaxBuyEnableAmount()
                } else {
                    // The raw enable_amount is rounded by TradeHelper.getValidAmount with the buy
                    // unit before it is stored and shown.
                    mSellableCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(purchasingPowerBean.enable_amount), mBuyUnit)
                    find<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                }
            } else {
                if (mIsDark) {
                    presenter?.loadDarkPositions()
                    return
                }
                if (ObjectConverter.toInt(purchasingPowerBean.enable_amount) > 0) {
                    presenter?.loadPositions(presenter?.getFundAccount()?.cash_account, presenter?.getFundAccount()?.cash_account_type, true, true)
                }
                mSellableCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(purchasingPowerBean.enable_amount), mBuyUnit)
                find<FontTextView>(R.id.tvSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                getMaxBuyEnableAmount()
            }
        }
    }


    /**
     * Skipped while the price box is empty. The presenter answers through populateEnableAmountBuy.
     */
    private fun getMaxBuyEnableAmount() {
        if (TextUtils.isEmpty(getEntrustPrice())) {
            return
        }
        val fundAccountBean = presenter?.getFundAccount()

        presenter?.loadEnableAmountBuy(fundAccountBean?.cash_account,fundAccountBean?.cash_account_type, mStockCode, getOrderPrice())
    }


    /**
     * An empty price, or the literal "市价", is sent as "0".
     */
    private fun getOrderPrice(): String {
        var entrustPrice = getEntrustPrice()
        if(TextUtils.isEmpty(entrustPrice) || "市价" == entrustPrice){
            entrustPrice = "0"
        }
        return entrustPrice ?:"0"
    }


    /**
     * Marks the first buyable load as done, which lets later price edits re-request. Cash is
     * stored both rounded and raw, and cash accounts get a margin count of "0".
     */
    override fun populateEnableAmountBuy(enableAmountBuyBean: EnableAmountBuyBean?) {
        isFirstLoadMaxEnable = false
        val cashCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(enableAmountBuyBean?.cash_enable_amount), mBuyUnit)
        mCashBuyCount = cashCount
        mCashBuyCountNotValid = ObjectConverter.toStringOrZero(enableAmountBuyBean?.cash_enable_amount)


        if (isModifyOrder()) {
            if(isBuyOrder()){
                // A modify buy only fills the margin label for non-cash accounts; a modify sell
                // leaves these labels untouched.
                if(!isCashAccount()){
                    val marginCount = TradeHelper.getValidAmount(
                            mMarketType, ObjectConverter.toStringOrZero(enableAmountBuyBean?.margin_enable_amount), mBuyUnit)
                    mMarginBuyCount = marginCount
                    find<FontTextView>(R.id.tvModifyMarginEnable).text = String.format(getString(R.string.trade_margin_enable), mMarginBuyCount, getUnitName())
                } else {
                    mMarginBuyCount = "0"
                }
                find<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_cash_enable), mCashBuyCount, getUnitName())
            }
        } else{
            if(isCashAccount()){
                find<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
                mMarginBuyCount = "0"
            }else{
                val marginCount = TradeHelper.getValidAmount(
                        mMarketType, ObjectConverter.toStringOrZero(enableAmountBuyBean?.margin_enable_amount), mBuyUnit)
                mMarginBuyCount = marginCount

                // In dark mode the counts are still stored, but the labels show "-".
                if(mIsDark){
                    find<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
                }else{
                    find<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), mMarginBuyCount, getUnitName())

                }
            }

            if(mIsDark){
                find<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
            }else{
                find<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), mCashBuyCount, getUnitName())
            }
        }
    }

    /**
     * Pushes the raw cash amount into the reused confirm view, if one has been created.
     */
    override fun refreshOrderView() {
        orderView?.updateCashEnableAmount(getCashEnableAmount())
    }


    /**
     * Only resets the labels to "-"; the cached counts are left as they were.
     */
    override fun onEnableAmountBuyError() {
        if (isModifyOrder()) {
            find<FontTextView>(R.id.tvModifyMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
            find<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        } else {
            find<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
            find<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        }
    }


    override fun hideInput() {
        KeyboardUtils.hideKeyboard(this)
    }





    /**
     * Any other sec type, including -1 before a stock is known, yields "--".
     */
    override fun getUnitName(): String {
        // 1: stock, 3 and 4: ETF and warrant
        return when (mSecType) {
            1 -> {
                getString(R.string.stock_unit_name)
            }
            3 -> {
                getString(R.string.etf_and_warrant_unit_name)
            }
            4 -> {
                getString(R.string.etf_and_warrant_unit_name)
            }
            else -> {
                "--"
            }
        }
    }






    /**
     * A new dialog is built each time. Confirming submits without a ticket in dark mode, as a
     * modify in modify mode, and as a plain sell otherwise.
     */
    override fun showEntrustSellNoticeDialog(entrustNoticeBean: EntrustNoticeBean?) {
        CustomDialogBuilder(this)
                .setTitleText(entrustNoticeBean?.title)
                .setCustomView(DialogOrderView(this).apply {
                    if (mIsDark) {
                        setDarkTipVisible(true)
                    } else {
                        setDarkTipVisible(false)
                    }
                    setEntrustNoticeBean(entrustNoticeBean)
                })
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.trade_btn_sell_confirm, DialogInterface.OnClickListener { _, _ ->
                    LogUtils.log("tag_trade_modify : click detailDialog entrust confirm-sell")
                    if (mIsDark) {
                        presenter?.submitSellWithoutTicket()
                    } else if (isModifyOrder()) {
                        presenter?.submitModify()
                    } else {
                        presenter?.submitSell()
                    }

                }).show()
    }


    /**
     * The bean is tagged with the market first. For a warrant the presenter must supply a
     * WarrantEntrustNoticeBean, since it is cast to one. Other buys reuse orderView and
     * orderDialog, and any exception is reported to CrashReport instead of crashing.
     */
    override fun showEntrustBuyNoticeDialog(entrustNoticeBean: EntrustNoticeBean?) {
        entrustNoticeBean?.marketType = mMarketType
        if(isWarrant()){
            val entrustNoticeBean = entrustNoticeBean as WarrantEntrustNoticeBean
            CustomDialogBuilder(this)
                    .setTitleText(entrustNoticeBean.title)
                    .setCustomView(DialogWarrantOrderView(this).apply {
                        setWarrantEntrustNoticeBean(entrustNoticeBean)
                    })
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveActionRes(R.string.trade_btn_buy_confirm, DialogInterface.OnClickListener { _, _ ->
                        LogUtils.log("tag_trade_modify : click warrant detailDialog entrust confirm-buy")
                        if (isModifyOrder()) {
                            presenter?.submitModify()
                        } else {
                            presenter?.submitBuy()
                        }

                    }).show()
        }else{
            try {
                if (orderView == null) {
                    orderView = DialogOrderView(this)
                }
                orderView?.setEntrustNoticeBean(entrustNoticeBean)
                if (orderDialog == null) {
                    orderDialog = CustomDialogBuilder(this)
                            .setTitleText(entrustNoticeBean?.title)
                            .setCustomView(orderView)
                            .setNegativeActionRes(R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                                val event = HashMap<String, String>()
                                val date = Date()
                                val now = SimpleDateFormat("yyyyMMdd hh:mm:ss").format(date)
                                event.put("time", now)
                                event.put("custNo", AccountHelper.getStockAccount())
                                event.put("describe", (now + " 用户" + AccountHelper.getStockAccount()).toString() + "弹窗取消")
                                com.tendcloud.tenddata.TCAgent.onEvent(this, "弹窗取消", event)
                            })
                            .setPositiveActionRes(R.string.trade_btn_buy_confirm, DialogInterface.OnClickListener { _, _ ->
                                LogUtils.log("tag_trade_modify : click detailDialog entrust confirm-buy")
                                // Confirm submits without a ticket in dark mode, as a modify in
                                // modify mode, and as a plain buy otherwise, then logs the
                                // confirmation.
                                if (mIsDark) {
                                    presenter?.submitBuyWithoutTicket()
                                } else if (isModifyOrder()) {
                                    presenter?.submitModify()
                                } else {
                                    presenter?.submitBuy()
                                }

                                val event = HashMap<String, String>()
                                val date = Date()
                                val now = SimpleDateFormat("yyyyMMdd hh:mm:ss").format(date)
                                event.put("time", now)
                                event.put("custNo", AccountHelper.getStockAccount())
                                event.put("describe", (now + " 用户" + AccountHelper.getStockAccount()).toString() + "弹窗确认")
                                com.tendcloud.tenddata.TCAgent.onEvent(this, "弹窗确认", event)



                            }).show()
                } else {
                    orderDialog?.show()
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }

        }

    }


    /**
     * The presenter is created at construction, so initLayout and getNavBar can use it.
     */
    init {
        presenter = EntrustPresenter()
    }


    /**
     * Sec type 4 counts as a warrant. That choice selects the warrant confirm dialog and loads the
     * target asset.
     */
    override fun isWarrant() = (mSecType == 4)


    /**
     * A modify closes the page. A dark order shows a dialog linking to DarkMarketTradingActivity.
     * A normal order toasts, refreshes and clears the chosen coupon, so it is not reused on the
     * next order.
     */
    override fun showEntrustSuccessView(isDark: Boolean) {
        dismissWaiting()
        if (isModifyOrder()) {
            finish()
        } else if(isDark){
            val view = DarkOrderSuccessView(this)
            CustomDialogBuilder(this)
                    .setTitleText("下单成功")
                    .setCustomView(view)
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveAction("查看暗盘持仓", DialogInterface.OnClickListener { dialog, which ->  DarkMarketTradingActivity.startActivity(this)})
                    .show()
            val map = HashMap<String, String?>()
            val date = Date()
            val dateFormat = SimpleDateFormat("yyyyMMdd hh:mm:ss")
            val time = dateFormat.format(date)
            map["time"] = time
            map["custNo"] = AccountHelper.getStockAccount()
            map["describe"] = time + " "+"用户" + AccountHelper.getStockAccount() +"暗盘下单成功"
            com.tendcloud.tenddata.TCAgent.onEvent(this, "暗盘下单成功",  map )
        } else {
            ToastUtil.showToast(getString(R.string.entrust_success))
            presenter?.refreshAfterEntrust()
            ticketExtData = ""
            presenter?.setTicketExtData(ticketExtData)
            couponSelectLastPosition = -1
            find<ImageView>(R.id.iv_close_coupon).visibility = View.GONE
        }
    }


    /**
     * The server message is passed through ObjectConverter.toStringSafe before formatting, and
     * modify mode uses its own failure text.
     */
    override fun showEntrustFailView(message: String?) {
        dismissWaiting()
        if (isModifyOrder()) {
            ToastUtil.showToast(String.format(getString(R.string.modify_fail), ObjectConverter.toStringSafe(message)))
        } else {
            ToastUtil.showToast(String.format(getString(R.string.entrust_fail), ObjectConverter.toStringSafe(message)))
        }
    }


    override fun showDealingView() {
        showWaiting(getString(R.string.entrust_dealing), true)
    }


    /**
     * setText also triggers the text-change streams, so buttons and money refresh after the
     * presenter sets a price.
     */
    override fun setEntrustPrice(price: String?) {
        find<EditText>(R.id.etPrice).setText(price)
    }


    override fun getWarrantPanel() = mWarrantPanel


    override fun getMainStock() = mMainStockPanel


    /**
     * Only positions whose stock code matches the current stock are used. The keep-cost price is
     * formatted to three decimals for HK and to the US price format otherwise. Dark mode also
     * takes the sellable count from the position here.
     */
    override fun populatePositionData(positionList: List<Position>?) {
        if (CollectionUtils.isNullOrEmpty(positionList)) {
            return
        }
        positionList?.filter { TextUtils.equals(mStockCode, it.stock_code) }
                ?.forEach {
                    //保本价
                    mKeepCostPrice = ObjectConverter.toStringSafe(if(isHkMarket()) {
                        NumberFormatter.formatThreeDecimals(it.keep_cost_price)
                    } else {
                        NumberFormatter.formatUsPrice(it.keep_cost_price)
                    })
                    find<FontTextView>(R.id.tvKeepCostPrice).text = String.format(getString(R.string.trade_keep_cost_price), mKeepCostPrice, "元")
                    //可卖
                    if (mIsDark) {
                        mSellableCount = TradeHelper.getValidAmount(mMarketType, ObjectConverter.toStringOrZero(it.enable_amount), mBuyUnit)
                        find<FontTextView>(R.id.tvSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                    }
                }
    }


    /**
     * Returns the unrounded cash amount stored by populateEnableAmountBuy.
     */
    override fun getCashEnableAmount() = mCashBuyCountNotValid


    override fun populateAmount(amount: String?) {
        changeAmountWithAnimation(amount)
    }


    /**
     * Sets the amount, lets the presenter normalise it, then recomputes the money from the
     * normalised value.
     */
    private fun changeAmountWithAnimation(amount: String?) {
        find<EditText>(R.id.etAmount).setText(amount)
        presenter?.normalizeAmount()
        presenter?.updateOrderMoney()
    }


    /**
     * Same sequence for the price: set, normalise, then recompute the order money.
     */
    private fun changePriceWithAnimation(price: String?) {
        find<EditText>(R.id.etPrice).setText(price)
        presenter?.normalizePrice()
        presenter?.updateOrderMoney()
    }


    override fun getUsStepType() = mStepType


    /**
     * HK maps to "K" and every other market to "P" for the buyable request.
     */
    private fun getExchangeType(): String {
        return if(MarketType.HK == mMarketType) "K" else "P"
    }


    private fun isChooseStock(): Boolean {
        return !TextUtils.isEmpty(mAssetId)
    }


    /**
     * Only the value "2" counts as modify; a missing or any other trade type is treated as a new
     * order.
     */
    private fun isModifyOrder(): Boolean {
        return TextUtils.equals(mTradeType, "2")
    }


    private fun isHkMarket(): Boolean {
        return (mMarketType == MarketType.HK)
    }


    private fun isAppoint(): Boolean {
        return (mQuickPricePosition == 0)
    }


    private fun isFollowCurrentPrice(): Boolean {
        return (mQuickPricePosition == 1)
    }


    private fun isFollowBidOne(): Boolean {
        return (mQuickPricePosition == 2)
    }


    /**
     * 跟随卖一
     */
    private fun isFollowAskOne(): Boolean {
        return (mQuickPricePosition == 3)
    }


    private fun isBuyOrder(): Boolean {
        return TextUtils.equals(mEntrustBs, "1")
    }


    /**
     * 是否为现金账户
     */
    private fun isCashAccount(): Boolean {
        // Cash accounts have cash_account_type "0". When no fund account is loaded, this returns
        // false.
        return TextUtils.equals("0", presenter?.getFundAccount()?.cash_account_type)
    }


    /**
     * Coupons are kept when enableTimes is above 0 or equals -1. The entrance is hidden in modify
     * mode or when the current market has none. For example, three HK coupons put "3" in place of
     * "#number".
     */
    override fun effectiveDiscountCouponList(bean: DiscountCouponListBean) {
        hkCouponList.clear()
        usCouponList.clear()
        if (bean.list1.size > 0) {
            bean.list1.filter { it.exchangeType == "HK" }
                    .filter { !(!(it.enableTimes > 0) && !(it.enableTimes == -1)) }
                    .forEach { hkCouponList.add(it) }
            bean.list1.filter { it.exchangeType == "US" }
                    .filter { (it.enableTimes > 0 || it.enableTimes == -1) }
                    .forEach { usCouponList.add(it) }
            if (mMarketType == MarketType.HK) {
                if (isModifyOrder() || hkCouponList.size <= 0) {
                    find<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
                } else {
                    find<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.VISIBLE
                    if((couponEntranceTips.contains("#number"))){
                        couponEntranceTips_ = couponEntranceTips.replace("#number", hkCouponList.size.toString())
                    }
                    find<TextView>(R.id.tv_discount_coupon).text = couponEntranceTips_
                }
            } else if (mMarketType == MarketType.US) {
                if (isModifyOrder() || usCouponList.size <= 0) {
                    find<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
                } else {
                    find<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.VISIBLE
                    if((couponEntranceTips.contains("#number"))){
                        couponEntranceTips_ = couponEntranceTips.replace("#number", usCouponList.size.toString())
                    }
                    find<TextView>(R.id.tv_discount_coupon).text = couponEntranceTips_
                }
            }
        } else {
            find<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
        }
        // The dialog only receives the list for the current market when the entrance is visible.
        if (find<RelativeLayout>(R.id.ll_discount_coupon).visibility == View.VISIBLE) {
            mDialog.setViewData(if (mMarketType == MarketType.HK) hkCouponList else usCouponList)
        }
    }


    /**
     * Closing the dialog commits the choice: selected position -1 clears the coupon and restores
     * the raw template, and any other position picks that coupon from the current market's list.
     * onConfirm does nothing.
     */
    private fun initDiscountCouponDialog(){
        mDialog = DialogTradeCoupon()
        mDialog.setTradeType("stock")
        mDialog.setOnCLickListener(object :UIBaseDialogFragment.DialogClickListener{
            override fun onCancel() {
                //未选中任何代金券时恢复入口提示
                if (mDialog.adapter.selectedPosition() == -1) {
                    ticketExtData = ""
                    presenter?.setTicketExtData(ticketExtData)
                    tv_discount_coupon.text = couponEntranceTips
                    couponSelectLastPosition= mDialog.adapter.selectedPosition()
                    iv_close_coupon.visibility= View.GONE
                } else {
                    couponSelectLastPosition= mDialog.adapter.selectedPosition()
                    if (mMarketType == MarketType.HK) {
                        tv_discount_coupon.text = "已选用  " +hkCouponList[couponSelectLastPosition].ticketName
                        ticketExtData = hkCouponList[couponSelectLastPosition].ticketExtData
                        iv_close_coupon.visibility = View.VISIBLE
                        presenter?.setTicketExtData(ticketExtData)
                    } else if (mMarketType == MarketType.US) {
                        tv_discount_coupon.text = "已选用  " +usCouponList[couponSelectLastPosition].ticketName
                        ticketExtData = usCouponList[couponSelectLastPosition].ticketExtData
                        iv_close_coupon.visibility = View.VISIBLE
                        presenter?.setTicketExtData(ticketExtData)
                    }
                }
            }

            override fun onConfirm() {

            }

        })
        // Opening the dialog highlights the last committed coupon.
        tv_discount_coupon.onClick {
            mDialog.setCurrentPosition(couponSelectLastPosition)
            mDialog.show(supportFragmentManager, "DialogTradeCoupon")
        }
        //清除已选代金券
        iv_close_coupon.onClick {
            ticketExtData = ""
            presenter?.setTicketExtData(ticketExtData)
            tv_discount_coupon.text = couponEntranceTips
            couponSelectLastPosition= -1
            iv_close_coupon.visibility= View.GONE
        }

    }



    /**
     * Logs each entry to the page as a TCAgent event with time and account.
     */
    override fun onResume() {
        super.onResume()

        val detailHashMap = HashMap<String, String>()
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMdd hh:mm:ss")
        val time = sdf.format(date)
        detailHashMap["time"] = time
        val secuAccount = AccountHelper.getStockAccount()
        detailHashMap["custNo"] = secuAccount
        detailHashMap["describe"] =
            time + " " + "用户" + AccountHelper.getStockAccount() + "进入下单页面"
        com.tendcloud.tenddata.TCAgent.onEvent(this, "进入下单页", detailHashMap)
    }



    override fun getSecType(): Int {
        return mSecType
    }


    override fun isRefreshEnable(): Boolean {
        return true
    }


    override fun useNewArchitecture(): Boolean {
        return true
    }


    override fun useEventBus(): Boolean {
        return true
    }


    override fun showPositionErrorStatus() {

    }


    override fun refreshTab(mCurrentFundAccount: FundAccountBean?){

    }




    override fun getLayoutResource(): Int = R.layout.activity_trade

    /**
     * These keys match the literal extra names read in getIntentParams.
     */
    companion object {
        const val DEFAULT_TAB = "default_tab"
        const val TRADE_TYPE = "trade_type"
        const val TRADE_TYPE_ORDER = "1"// 下单交易标识
        const val TRADE_TYPE_MODIFY = "2"// 改单交易标识
        const val ORIGIN_ORDER_NO = "origin_order_no"
        const val ORIGIN_ORDER_BS = "origin_order_bs"
        const val ORIGIN_ORDER_PRICE = "origin_order_price"
        const val ORIGIN_ORDER_AMOUNT = "origin_order_amount"
        const val ORIGIN_ORDER_PROP = "origin_order_prop"

        const val PRICE_UNIT = "元"
    
        /**
         * Starts modify mode after the trade-token login succeeds, passing the original order's
         * price, amount, prop, side and number.
         */
        @JvmStatic
        fun startActivity(context: Context, assetId: String, stockName: String, price: String, amount: String,
                          prop: String, entrustBs: String, entrustNo: String) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("asset_id", assetId)
                intent.putExtra("stock_name", stockName)
                intent.putExtra(TRADE_TYPE, TRADE_TYPE_MODIFY)
                intent.putExtra(ORIGIN_ORDER_PRICE, price)
                intent.putExtra(ORIGIN_ORDER_AMOUNT, amount)
                intent.putExtra(ORIGIN_ORDER_PROP, prop)
                intent.putExtra(ORIGIN_ORDER_BS, entrustBs)
                intent.putExtra(ORIGIN_ORDER_NO, entrustNo)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent().setClass(context, TradeModifyActivity::class.java)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, secType: Int) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("sec_type", secType)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, resourceFrom: String?, stockCode: String?, secType: Int?) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("asset_id", resourceFrom)
                intent.putExtra("stock_name", stockCode)
                secType?.let { intent.putExtra("sec_type", it) }
                intent.putExtra("ticketMode", true)//进入卡券模式(过滤卡券证券类型)
                context.startActivity(intent)
            }, false)
        }

        @JvmStatic
        fun startActivity(context: Context, resourceFrom: String?, stockCode: String?, secType: Int?, isHKTicket: Boolean) {
            TradeLoginHelper.create(context).loginWithTradeToken({
                val intent = Intent(context, TradeModifyActivity::class.java)
                intent.putExtra("asset_id", resourceFrom)
                intent.putExtra("stock_name", stockCode)
                secType?.let { intent.putExtra("sec_type", it) }
                // The stock detail's trade buttons: true opens the grey-market mode (read as mIsDark).
                intent.putExtra("trade_mode", isHKTicket)
                context.startActivity(intent)
            }, false)
        }
    
    }
}
