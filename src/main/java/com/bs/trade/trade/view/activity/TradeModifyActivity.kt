package com.bs.trade.trade.view.activity

import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.DialogOrderView
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.quotation.view.fragment.BuyAndSellFragment
import com.bs.trade.quotation.view.fragment.ChartWithTradeByTradeFragment
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.bs.trade.trade.view.fragment.TradeCompleteFragment
import com.bs.trade.trade.view.fragment.TradePositionFragment
import com.bs.trade.trade.view.fragment.TradeUnCompleteFragment
import com.qiniu.util.UIUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderView, OrderAmountPopup.AmountCallback {

    private lateinit var mBuyAndSellFragment: BuyAndSellFragment
    private var mTimeSharingFragment: ChartWithTradeByTradeFragment? = null
    private var mPositionFragment: TradePositionFragment? = null
    private var mUnCompleteFragment: TradeUnCompleteFragment? = null
    private var mCompleteFragment: TradeCompleteFragment? = null
    private var mAdapter: FragmentListPagerAdapter? = null

    private lateinit var mStockCode: String
    private var mStockName: String? = null
    private var mMarketType: MarketType? = null
    /**
     * -1 until a security type is known.
     */
    private var mSecType = -1
    private lateinit var mOrderTypeList: ArrayList<String>
    private var mOrderTypeWindow: TradePopupWindow2? = null
    //快捷委托价格列表
    private lateinit var mQuickPriceList: ArrayList<String>
    private var mQuickPriceWindow: TradePopupWindow2? = null  //价格弹框
    private var mUpdateAccess: Boolean = false
    var mNavBar: View? = null
    private var mIsDark = false
    private lateinit var mPopupWindow: OrderAmountPopup  //委托数量弹出框
    private var mMainStockPanel: PanelBean? = null
    private var mWarrantPanel: PanelBean? = null

    /**
     * This is read once, when the activity is constructed. Later config changes are not picked up.
     */
    private var couponEntranceTips = ConfigManager.getAppConfig().couponEntranceTips
    private var couponEntranceTips_: String = ""
    private var mStepType: String = "" //交易步长
    private var mSellableCount: String = "" //可卖股数
    private var mMarginBuyCount: String = "" //融资可买
    private var mCashBuyCount: String = "" //资金可买
    private var mCashBuyCountNotValid: String = "" //资金可买不可用
    private var mKeepCostPrice: String = "" //成本价
    private var mBuyUnit: String = "" //最小交易单位
    private var isFirstLoadMaxEnable: Boolean = true
    private var isFisrtSubscribe: Boolean = true
    var orderDialog: AlertDialog? = null

    private lateinit var mDialog: DialogTradeCoupon
    /**
     * -1 before any coupon has been selected.
     */
    private var couponSelectLastPosition = -1
    private lateinit var mAssetId: String
    private var orderView: DialogOrderView? = null
    override fun onStart() {
        super.onStart()
        // The subscription is opened in onStart and closed in onStop, so it is active only while
        // the activity is visible.
        subscribeOrNot(true)
        // This is a one-shot flag. It is cleared right after the refresh, so market levels are
        // refreshed once each time it is set.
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

    override fun onLoadData() {
        // Both flags start true and are cleared at the start of every load, so a reload begins
        // with them off.
        priceNeedChange = false
        countNeedChange = false
        initQuotationDataView()

        presenter?.loadFundAccount()
        presenter?.loadDiscountCoupons(this)

        // On the first load this event is skipped. On later loads it is posted with mAssetId and
        // mMarketType.
        if (!isFirstLoadMaxEnable) {
            EventBus.getDefault().d(TradeParams(1106, mAssetId, mMarketType, 1))
        }
        // resetRefreshStatus runs on both onNext and onError, so the refresh state is reset even
        // when the stream fails.
        addSubscription(Observable.b(1000L, TimeUnit.MILLISECONDS)
                .b(Schedulers.c())
                .a(AndroidSchedulers.mainThread())
                .b(object : ErrorSubscriber<Long>() {
                    override fun onError(e: Throwable) {
                        resetRefreshStatus()
                    }

                    override fun onNext(aLong: Long?) {
                        resetRefreshStatus()
                    }
                }))
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        presenter?.context = this
        //获取传递过来的参数
        getIntentParams()
        initOtherView()
        //监听相关
        setListeners()
        initTabView()
        initDiscountCouponDialog()
        // Loading runs last so that the tabs, listeners and coupon dialog already exist when the
        // data arrives.
        onLoadData()
    }


    override fun getNavBar(): View? {
        // A missing extra falls back to order mode. mTradeType is set here, before isModifyOrder
        // is read for the title.
        mTradeType = intent.getStringExtra(TRADE_TYPE) ?: TRADE_TYPE_ORDER
        mNavBar = LayoutInflater.from(this).inflate(R.layout.topbar_trade_page, null)
        val ivBack = UIUtil.findViewById<ImageView>(mNavBar, R.id.navBack)
        val tvMainTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvMainTitle)
        val tvChildTitle = UIUtil.findViewById<TextView>(mNavBar, R.id.tvChildTitle)
        tvBarCancel = UIUtil.findViewById(mNavBar, R.id.tvBarCancel)
        // The cancel button calls togglePage(true).
        tvBarCancel.onClick {
            togglePage(true)
        }

        val isModify = isModifyOrder()
        tvMainTitle.text = getString(if (isModify) R.string.trade_modify_title else R.string.trade)
        // The child title is trade_child_title with the stock account filled in.
        tvChildTitle.text = String.format(
                getString(R.string.trade_child_title),
                AccountHelper.getStockAccount())
        ivBack.onClick {
            finish()
        }
        // mNavBar was assigned by inflate above, so the non-null assertion holds.
        return mNavBar!!
    }

    private lateinit var tvBarCancel: TextView

    companion object {
        const val DEFAULT_TAB = "default_tab"
        const val TRADE_TYPE = "trade_type"
        /**
         * Compared against the TRADE_TYPE extra as strings, not numbers.
         */
        const val TRADE_TYPE_ORDER = "1"// 下单交易标识
        const val TRADE_TYPE_MODIFY = "2"// 改单交易标识
        const val ORIGIN_ORDER_NO = "origin_order_no"
        const val ORIGIN_ORDER_BS = "origin_order_bs"
        const val ORIGIN_ORDER_PRICE = "origin_order_price"
        const val ORIGIN_ORDER_AMOUNT = "origin_order_amount"
        const val ORIGIN_ORDER_PROP = "origin_order_prop"

        const val PRICE_UNIT = "元"
    }

    private lateinit var mEntrustNo: String//委托编号，改单时使用
    private var mOriginPrice: String? = null
    private var mOriginAmount: String? = null
    private var mEntrustProp: String? = null
    private lateinit var mEntrustBs: String
    /**
     * Defaults to TRADE_TYPE_ORDER in getNavBar when the intent has no value.
     */
    private var mTradeType: String? = null//1： 下单；2：改单

    private var mOrderTypePosition: Int = 0
    private var mQuickPricePosition: Int = 0

    private var mTabPosition: Int = 0

    private var mPositionAmount : String = ""
    private var mCurrentPrice: String = ""
    /**
     * Function ids are kept as strings: "205" for ETF and "200" for stock.
     */
    private val mEtfFuncId = 205.toString()
    private val mStockFuncId = 200.toString()
    private var priceNeedChange = true
    private var countNeedChange = true
    /**
     * Coupons are kept in separate lists for the HK and US markets.
     */
    private val hkCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    private val usCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    private var ticketExtData: String = ""

}
