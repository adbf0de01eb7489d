package com.bs.trade.trade.view.activity

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tellabex.common.view.LongClickButton
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.main.view.widget.TradePopupWindow2
import com.bs.trade.quotation.view.fragment.SearchTypesFragment
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import org.jetbrains.anko.backgroundColorResource

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {

    private var mNavBar: View? = null

    private var mTabPosition : Int = 0

    private var mPopupWindow : OrderAmountPopup? = null

    private var mMainStockPanel     : PanelBean? = null

    private var mWarrantPanel       : PanelBean? = null


    private lateinit var mOriginPrice : String

    private lateinit var mOriginAmount : String

    private lateinit var mEntrustProp :String

    private lateinit var mEntrustBs   :String

    private lateinit var mEntrustNo :String

    private lateinit var mAssetId : String

    private lateinit var mStockName   : String

    private lateinit var mStockCode   : String

    private var mMarketType  : MarketType? = null

    private var mSecType     : Int = -1

    private var mStepType   : String = ""

    private var mSellableCount : String = ""

    private var mMarginBuyCount : String = ""

    private var mCashBuyCount : String = ""

    private var mCashBuyCountNotValid : String = ""

    private var mKeepCostPrice :String   = ""

    private var mBuyUnit : String = ""
    /**
     * 记录 modify界面 是否一开始加载完最大可买可卖
     *
     */
    private var isFirstLoadMaxEnable = true

    /**
     * 是否是第一次订阅
     */
    private var isFisrtSubscribe : Boolean = true

    /**
     * 持仓数量
     */
    private var mPositionAmount : String = ""

    /**
     *  是否为dark 模式
     */
    private var mIsDark : Boolean = false


    private var ticketExtData: String = ""

    /**
     * 当前选中的订单类型下标
     */
    private var mOrderTypePosition : Int = 0

    private var mOrderTypeList  : ArrayList<String>? =null

    private var mOrderTypeWindow  : TradePopupWindow2? = null


    /**
     * 快捷价格的数据
     *
     */
    private var mQuickPriceList : ArrayList<String>? =null

    private fun getIntentParams() {
        mAssetId = intent.getStringExtra("asset_id") ?: ""
        mIsDark = intent.getBooleanExtra("trade_mode", false)
        mStockName = intent.getStringExtra("stock_name") ?: ""
        mMarketType = MarketType.fromSymbol(mAssetId)
        // Market type is derived from the asset id before the stock code, because the conversion
        // to a stock code needs the market type.
        mStockCode = TradeHelper.assetId2StockCode(mMarketType, mAssetId)
        // In modify mode the original order fields are read from the intent and "default_tab" and
        // "sec_type" are ignored. Outside modify mode these lateinit fields are never assigned
        // here, so reading them would throw.
        if (isModifyOrder()){
            mOriginPrice = intent.getStringExtra("origin_order_price") ?: ""
            mOriginAmount = intent.getStringExtra("origin_order_amount") ?: ""
            mEntrustProp = intent.getStringExtra("origin_order_prop") ?: ""
            mEntrustBs = intent.getStringExtra("origin_order_bs") ?: ""
            mEntrustNo = intent.getStringExtra("origin_order_no") ?: ""
            // The presenter gets the original order property before initOrderParams, so its setup
            // can use it.
            presenter?.setEntrustProp(mEntrustProp)
        }else{
            mTabPosition = intent.getIntExtra("default_tab", 0)
            mSecType = intent.getIntExtra("sec_type", 1)
        }

        if(!TextUtils.isEmpty(this.mAssetId)) {
            // The order number is only passed when modifying, and an empty string means a new
            // order. An empty asset id skips setup entirely, and the stock is picked later from
            // the search fragment.
            presenter?.initOrderParams(mStockCode,mStockName,mMarketType,if(isModifyOrder()) this.mEntrustNo else "",ticketExtData)
        }
        // These two lists are rebuilt on every call, so they always match the current locale's
        // strings.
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
     * Resets every stock-dependent field to its initial state before another stock is chosen. The
     * two first-load flags go back to true so the next stock reloads its maximum quantities and
     * subscribes again. The original order fields are left as they are.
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
        // The popup is dropped rather than reused, so it is rebuilt for the new stock.
        mOrderTypeWindow = null
    }

    private fun initOtherView(){
        helper.refreshLayout.backgroundColorResource = R.color.ui_bg_window


        // In dark mode the asset field, clear button and quick-amount button are disabled, so the
        // stock and the amount shortcut cannot be changed.
        findViewById<TextView>(R.id.tvAssetId).isEnabled = !mIsDark
        findViewById<ImageView>(R.id.ivClearStock).isEnabled = !mIsDark
        findViewById<LongClickButton>(R.id.ivQuickAmount).isEnabled = !mIsDark
        findViewById<TextView>(R.id.tvOrderType).visibility = if (mIsDark) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvDarkOrderType).visibility = if (mIsDark) View.VISIBLE else View.GONE
        setAppBarTitle()

        togglePage(true)
        // Focus goes to the title so neither input field takes focus first.
        findViewById<TextView>(R.id.tvPriceTitle).requestFocus()
        setToggleStyle(true)

        if (isModifyOrder()){
            findViewById<LinearLayout>(R.id.llPageEnable).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clModifyEnable).visibility = View.VISIBLE
            // The original price and amount are filled in first and then normalized. The order
            // value is computed last so it uses the normalized numbers.
            findViewById<EditText>(R.id.etPrice).setText(mOriginPrice)
            presenter?.normalizePrice()

            findViewById<EditText>(R.id.etAmount).setText(NumberFormatter.formatInteger(mOriginAmount))
            presenter?.normalizeAmount()
            presenter?.updateOrderMoney()
            if (isModifyBuyOrder()){
                // "-" placeholders stand for the buy or sell capacity until the real maximums
                // load.
                findViewById<FontTextView>(R.id.tvCashOrSellEnable).setText(String.format(getString(R.string.trade_cash_enable), "-","-"))
                findViewById<FontTextView>(R.id.tvModifyMarginEnable).visibility = View.VISIBLE
                findViewById<FontTextView>(R.id.tvModifyMarginEnable).setText(String.format(getString(R.string.trade_margin_enable), "-","-"))
                findViewById<TextView>(R.id.tvBuy).text = getString(R.string.modify_buy)
                findViewById<TextView>(R.id.tvBuy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSell).visibility = View.GONE
            }else{
                findViewById<FontTextView>(R.id.tvCashOrSellEnable).setText(String.format(getString(R.string.trade_sell_enable), "-","-"))
                findViewById<FontTextView>(R.id.tvModifyMarginEnable).visibility = View.GONE
                findViewById<TextView>(R.id.tvSell).text = getString(R.string.modify_sell)
                findViewById<TextView>(R.id.tvSell).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBuy).visibility = View.GONE
            }
        }
        else{
            findViewById<ConstraintLayout>(R.id.clModifyEnable).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llPageEnable).visibility = View.VISIBLE
            resetTradeEnableInfo()
        }
        // When the amount popup is dismissed, the dimming layer is hidden as well.
        mPopupWindow = OrderAmountPopup(this, this, OrderAmountPopup.OnDismissCallback {
            showMongoliaLayer(false)
        })
        // In modify mode the search fragment is attached too, even though the stock is fixed.
        replaceFragment(R.id.flSearch, SearchTypesFragment.newInstance("trade_page", "1",-1,-1) as BaseFragment)
    }


    private fun setAppBarTitle(){
        if (mIsDark){
            // The title view is only looked up when an action bar exists. The result is cast to
            // TextView, which throws if the looked-up view is null or is another type.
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
                // The title shows the modify text in modify mode and the general trade text
                // otherwise.
                tvTitle.text = getString(if (isModifyOrder()) R.string.trade_modify_title else R.string.trade)
            }
        }
    }


}
