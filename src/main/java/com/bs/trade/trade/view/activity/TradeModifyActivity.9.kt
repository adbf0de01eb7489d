package com.bs.trade.trade.view.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.NullUtils
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.ipo.view.activity.DarkMarketTradingActivity
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.bean.Position
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DarkOrderSuccessView
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {
    private lateinit var mTradeType: String           //委托方式，"2"代表改单
    private lateinit var mEntrustBs: String           //委托类型：1代表买入，2代表卖出
    private lateinit var mAssetId: String             //交易标的asset_id（用于标识股票id），为空的时候是代表未选股票
    private lateinit var mStockCode: String    //股票代码
    private var mMarketType: MarketType? = null //交易市场
    private var mSecType: Int = -1              //证券类型，4代表窝轮
    /**
     * Only values 0 to 3 are tested by the isAppoint/isFollow helpers below.
     */
    private var mQuickPricePosition: Int = 0    //0指定价，1最新价，2买一，3卖一
    private var mIsDark: Boolean = false        //是否暗盘交易
    private var mMainStockPanel: PanelBean ?= null
    private var mWarrantPanel: PanelBean ?= null
    private var couponEntranceTips = ConfigManager.getAppConfig().couponEntranceTips
    private var couponEntranceTips_ = ""
    private var mStepType: String = ""
    private var mSellableCount: String = "" //可卖数量
    private var mCashBuyCountNotValid: String = "" //可用金额（港币或美元）
    private var mKeepCostPrice: String = "" //保本价
    private var mBuyUnit: String = ""
    private val hkCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    private val usCouponList: MutableList<DiscountCouponListBean.ListBean> = ArrayList()
    private lateinit var mDialog: DialogTradeCoupon
    private var couponSelectLastPosition = -1
    private var ticketExtData: String = ""

    init {
        presenter = EntrustPresenter(this)
    }

    /**
     * Security type 4 marks a warrant.
     */
    override fun isWarrant() = (mSecType == 4)

    override fun showEntrustSuccessView(isDark: Boolean) {
        dismissWaiting()
        // A modify-order screen closes on success instead of showing a toast or dialog.
        if (isModifyOrder()) {
            finish()
        } else if(isDark){
            val view = DarkOrderSuccessView(this)
            CustomDialogBuilder(this)
                    .setTitleText("下单成功")
                    .setCustomView(view)
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveAction("查看暗盘持仓", DialogInterface.OnClickListener { dialog, which ->  DarkMarketTradingActivity.start(this)})
                    .show()
            val map = HashMap<String, String?>()
            val date = Date()
            // Pattern uses "hh", a 12-hour clock without an AM/PM marker, so morning and evening
            // times with the same digits read alike.
            val dateFormat = SimpleDateFormat("yyyyMMdd hh:mm:ss")
            val time = dateFormat.format(date)
            map["time"] = time
            map["custNo"] = AccountHelper.getStockAccount()
            map["describe"] = time + " "+"用户" + AccountHelper.getStockAccount() +"暗盘下单成功"
            // Records the dark-market order event with the time and customer number collected
            // above.
            com.tendcloud.tenddata.a.a(this, "暗盘下单成功",  map )
        } else {
            ToastUtil.showToast(getString(R.string.entrust_success))
            presenter?.refreshData(this)
            // After a normal order, the chosen coupon is cleared both here and in the presenter,
            // and the selection index returns to -1, so the next order starts with no coupon.
            ticketExtData = ""
            presenter?.setTicketExtData(ticketExtData)
            couponSelectLastPosition = -1
            findViewById<ImageView>(R.id.iv_close_coupon).visibility = View.GONE
        }
    }

    override fun showEntrustFailView(message: String?) {
        dismissWaiting()
        if (isModifyOrder()) {
            ToastUtil.showToast(String.format(getString(R.string.modify_fail), NullUtils.null2String(message)))
        } else {
            ToastUtil.showToast(String.format(getString(R.string.entrust_fail), NullUtils.null2String(message)))
        }
    }

    override fun showDealingView() {
        showWaiting(getString(R.string.entrust_dealing), true)
    }

    override fun setEntrustPrice(price: String?) {
        findViewById<EditText>(R.id.etPrice).setText(price)
    }

    override fun getWarrantPanel() = mWarrantPanel

    override fun getMainStock() = mMainStockPanel

    override fun populatePositionData(positionList: List<Position>?) {
        if (CollectionUtils.isNullOrEmpty(positionList)) {
            return
        }
        // Only positions matching the current stock code are used; if several match, the last one
        // wins for both keep-cost price and sellable count.
        positionList?.filter { TextUtils.equals(mStockCode, it.stock_code) }
                ?.forEach {
                    //保本价
                    mKeepCostPrice = NullUtils.null2String(if(isHkMarket()) {
                        NumberFormatter.formatThreeDecimals(it.keep_cost_price)
                    } else {
                        NumberFormatter.formatUsPrice(it.keep_cost_price)
                    })
                    findViewById<FontTextView>(R.id.tvKeepCostPrice).text = String.format(getString(R.string.trade_keep_cost_price), mKeepCostPrice, "元")
                    //可卖
                    if (mIsDark) {
                        // The enabled amount (a null becomes zero) is passed with mBuyUnit to get
                        // the valid sellable amount.
                        mSellableCount = TradeHelper.getValidAmount(mMarketType, NullUtils.toStringOrZero(it.enable_amount), mBuyUnit)
                        findViewById<FontTextView>(R.id.tvSellEnable).text = String.format(getString(R.string.trade_sell_enable), mSellableCount, getUnitName())
                    }
                }
    }

    override fun getCashEnableAmount() = mCashBuyCountNotValid

    override fun populateAmount(amount: String?) {
        changeAmountWithAnimation(amount)
    }

    /**
     * Writing the text alone is not enough: the presenter normalizes the value and then
     * recalculates the order money, in that order, so the money uses the normalized figure.
     */
    private fun changeAmountWithAnimation(amount: String?) {
        findViewById<EditText>(R.id.etAmount).setText(amount)
        presenter?.normalizeAmount()
        presenter?.updateOrderMoney()
    }

    private fun changePriceWithAnimation(price: String?) {
        findViewById<EditText>(R.id.etPrice).setText(price)
        presenter?.normalizePrice()
        presenter?.updateOrderMoney()
    }

    override fun getUsStepType() = mStepType

    private fun getExchangeType(): String {
        // Every market other than HK, including a null market, maps to "P".
        return if(MarketType.HK == mMarketType) "K" else "P"
    }

    private fun isChooseStock(): Boolean {
        return !TextUtils.isEmpty(mAssetId)
    }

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

    private fun isModifyBuyOrder(): Boolean {
        // Despite the name, this is true for any buy side ("1"), not only during modification.
        return TextUtils.equals(mEntrustBs, "1")
    }

    /**
     * 是否为现金账户
     */
    private fun isCashAccount(): Boolean {
        // Cash account means cash_account_type equals "0"; a missing fund account counts as not
        // cash.
        return TextUtils.equals("0", presenter?.getFundAccount()?.cash_account_type)
    }

    override fun effectiveDiscountCouponList(bean: DiscountCouponListBean) {
        // Both lists are rebuilt from scratch on every call, so a repeated delivery does not
        // duplicate coupons.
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
                // Coupons are never offered when modifying an order; the row is also hidden when
                // no usable HK coupon remains.
                if (isModifyOrder() || hkCouponList.size <= 0) {
                    findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.VISIBLE
                    // The #number placeholder is filled with the coupon count for this market,
                    // e.g. 3 HK coupons turn "#number" into "3". Without the placeholder
                    // couponEntranceTips_ keeps its last value, which starts as the empty string.
                    if((couponEntranceTips.contains("#number"))){
                        couponEntranceTips_ = couponEntranceTips.replace("#number", hkCouponList.size.toString())
                    }
                    findViewById<TextView>(R.id.tv_discount_coupon).text = couponEntranceTips_
                }
            } else if (mMarketType == MarketType.US) {
                if (isModifyOrder() || usCouponList.size <= 0) {
                    findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.VISIBLE
                    if((couponEntranceTips.contains("#number"))){
                        couponEntranceTips_ = couponEntranceTips.replace("#number", usCouponList.size.toString())
                    }
                    findViewById<TextView>(R.id.tv_discount_coupon).text = couponEntranceTips_
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility = View.GONE
        }
        // The dialog gets only the current market's list, and only when the entrance row is shown,
        // so a hidden row never pushes stale coupons into mDialog. mDialog is lateinit and must be
        // set before this point.
        if (findViewById<RelativeLayout>(R.id.ll_discount_coupon).visibility == View.VISIBLE) {
            mDialog.setViewData(if (mMarketType == MarketType.HK) hkCouponList else usCouponList)
        }
    }

    companion object
}
