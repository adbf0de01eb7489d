/*
 * Shows a screen where a trade-logged-in user applies for, or changes, an IPO subscription on a
 * Hong Kong stock, paid in cash or partly financed, with an optional discount coupon. After the
 * intent extras are read, onLoadData starts four presenter loads (detail, balance, quantity list,
 * coupons). Their callbacks fill the shared fields: mBalance, mServiceCharge, mQuantityList,
 * mRatio and the coupon lists. setQuantityInfo then recomputes every displayed amount from the
 * chosen quantity row (mDefaultPosition) and mRatio. The recompute methods return early while the
 * balance, list or selector is not yet loaded. The apply button checks the input and sends mType,
 * mApplyCount, the ratio and mTicketExtData to presenter.applyIpo, and the result comes back
 * through onApplyOk/onModifyOk or their error callbacks.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.view.SoftInputRelativeLayout
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.presenter.IpoApplyPresenter
import com.bs.trade.ipo.view.IpoApplyView
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.callback.TradeLoginCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.IconDialogBodyView
import com.bs.trade.main.view.widget.picker.AlertView
import com.bs.trade.trade.net.asset.AssetManager
import com.qiniu.format.PriceFormatter
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.onFocusChange
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * IPO申购
 */
class IpoApplyingActivity : BaseActivity<IpoApplyPresenter>(), IpoApplyView, BaseActivity.OnBackPressedListener {

    /**
     * Financing ratio as a whole percent, kept between 0 and presenter.getDepositRatePercent() by
     * the stepper and formatters; it is sent as mRatio / 100.0, so 40 becomes "0.4".
     */
    private var mRatio: Int = 0//融资比例
    /**
     * Stock code with the HK market suffix added by TradeFormatUtils; shown on screen and passed
     * to queryAddSubStock after a successful apply.
     */
    private lateinit var mAssetId: String
    private lateinit var mStockCode: String
    /**
     * "1" makes isModify() true (changing an existing application); any other value, including the
     * empty default, means a new application.
     */
    private lateinit var mAction: String
    private var mStockName: String? = ""
    /**
     * Sent to applyIpo as the subscription type; set only by clickCashIPO ("0") and
     * clickFinancialIPO ("1"), and also decides which coupon list the dialog and onCancel use.
     */
    private var mType = "0"// 0:现金认购,1融资认购
    /**
     * Share count actually submitted; starts as the count passed in the intent and is replaced by
     * sharedApplied of the chosen row each time setQuantityInfo runs.
     */
    private var mApplyCount: String? = ""// 申购股数
    /**
     * appliedAmount of the row matching the count being modified; set only in modify mode and
     * added back to the balance in setBalanceAndMaxApplyCount.
     */
    private var mApplyedMoney: String? = ""
    private var mApplyedCount = ""
    /**
     * Handling charge in cash mode or application fee in financing mode, both read from the
     * presenter; while empty, setQuantityInfo leaves the totals unset.
     */
    private var mServiceCharge: String? = ""
    private var mCutofftime: String? = ""
    private var mCloseDate: String? = ""
    private var mInterestRate: String? = ""
    private var mMoneyType: String? = ""
    /**
     * Usable cash as a string; empty means not yet known, and the balance-dependent checks skip in
     * that case.
     */
    private var mBalance = ""
    /**
     * Index into mQuantityList of the chosen quantity row; -1 until onQuantityListSuccess picks a
     * row.
     */
    private var mDefaultPosition = -1//默认选择位置
    /**
     * First row whose amount exceeds what the balance covers, or -1 when every row fits; the plus
     * button stops one row before it.
     */
    private var mUnClickablePosition = -1    // 选择器初始化时第一个不可点击的位置

    private var mQuantitySelector: AlertView? = null
    private var mQuantityList: ArrayList<IpoApplyQuantityBean> = ArrayList()

    /**
     * Last ratio text written by setEtRatioText; forMatRatioText skips work when the field still
     * holds it.
     */
    private var mLastRatioText = ""
    private var mLastFinancialAmountText = ""

    /**
     * True while the ratio field is the editable input, false while the financing amount field is;
     * it picks which formatter runs and which field isNumberLegal checks.
     */
    private var isIPOApplyRatio = false //是比例还是金额的选择

    private lateinit var mDialog: DialogTradeCoupon   //可用优惠劵dialog
    /**
     * Dialog position of the chosen coupon, -1 for none; handed back to the dialog each time it is
     * opened.
     */
    private var couponSelectLastPosition: Int = -1    //已选优惠券位置，-1为未选
    /**
     * Personal financing cap from the IPO detail; the string "0" keeps tv_financing_online hidden.
     */
    private var mMaxAmountSf = "0"    //个人融资上限
    private var couponEntranceTips = ConfigManager.getAppConfig().couponEntranceTips //优惠券入口字样
    /**
     * couponEntranceTips with "#number" replaced by the size of the coupon list that is currently
     * shown.
     */
    private var couponEntranceTips_ = ""
    /**
     * Extension data of the chosen coupon sent with applyIpo; empty means no coupon.
     */
    private var mTicketExtData = ""   //已选择的扩展字段
    private var mOriginalTicketExtData = ""   //传入的扩展字段
    private var mOriginalTicketName = ""  //传入的优惠券名称

    private val cashCouponList = mutableListOf<DiscountCouponListBean.ListBean>() //现金优惠券可用数据list
    private val financialCouponList = mutableListOf<DiscountCouponListBean.ListBean>()//融资优惠券可用数据list
    /**
     * Type of the existing application ("1" when its financingRate is positive); the passed-in
     * coupon is restored only while the user is on this same type.
     */
    private var mOriginalType = "0" //原始认购类别

    /**
     * Closes an open quantity selector and returns false in that case; otherwise returns true, the
     * value BaseActivity receives through OnBackPressedListener.
     */
    override fun doBack(): Boolean? {
        if (mQuantitySelector != null && mQuantitySelector!!.isShowing) {
            mQuantitySelector!!.dismiss()
            return false
        }
        return true;
    }

    /**
     * getParameters must run first because initView reads mAssetId and isModify(). initView runs
     * before initDiscountCouponDialog, which works because the coupon lists are still empty then,
     * so clickCashIPO does not touch the lateinit mDialog.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)

        getParameters()
        initView()
        initDiscountCouponDialog()
        showWaiting("", true)
        onLoadData()
        //处理自定义返回键
        setOnBackPressedListener(this)
        appNavBar.setLeftItem(R.drawable.icon_back, View.OnClickListener {
            onBackPressed()
        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_apply_ipo
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    /**
     * Missing extras become empty strings through orEmpty; mApplyCount starts as the passed count
     * so a modify request has a count even before the quantity list arrives.
     */
    private fun getParameters() {
        mStockCode = intent.getStringExtra("stock_code").orEmpty()
        mAssetId = TradeFormatUtils.appendMarketSuffix(MarketType.HK, mStockCode).orEmpty()

        mAction = intent.getStringExtra(ACTION).orEmpty()
        mApplyedCount = intent.getStringExtra(APPLY_COUNT).orEmpty()//默认选择认购数量

        mOriginalTicketExtData = intent.getStringExtra(TICKET_EXTDATA).orEmpty()
        mOriginalTicketName = intent.getStringExtra(TICKET_NAME).orEmpty()

        mApplyCount = mApplyedCount
    }


    private fun initView() {

        // The cash and financing choices are shown only when the app config flag financeIPOStatus
        // equals 1; otherwise both are hidden and the screen stays in cash mode.
        if (ConfigManager.getAppConfig().financeIPOStatus == 1) {
            findViewById<LinearLayout>(R.id.llCashIpo)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFinancialIpo)!!.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llCashIpo)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llFinancialIpo)!!.visibility = View.GONE
        }

        val defaultText = ResUtils.getString(R.string.place_holder)
        findViewById<TextView>(R.id.tvStockName)!!.text = defaultText
        findViewById<FontTextView>(R.id.tvAssetId)!!.text = mAssetId
        findViewById<FontTextView>(R.id.tvApplyCount)!!.text = if (isModify()) mApplyedCount else ""
        findViewById<FontTextView>(R.id.tvEnableBalance)!!.text = defaultText
        findViewById<FontTextView>(R.id.tvApplyMoney)!!.text = defaultText
        findViewById<FontTextView>(R.id.tvInterestRate)!!.text = defaultText
        findViewById<FontTextView>(R.id.tvServiceCharge)!!.text = defaultText
        findViewById<FontTextView>(R.id.tvApplyAmount)!!.text = defaultText
        // The tips template gets placeholders until setCashTips or setFinancialTips can fill in
        // the real charge and close date.
        val ipoCashTips = ConfigManager.getAppConfig().ipoCashTips.replace("#handlingCharge#", defaultText).replace("#closeDate#", defaultText)
        findViewById<TextView>(R.id.tvIPOTips)!!.text = ipoCashTips

        // Click handlers are attached before initViewEnable, which sets cash as the starting type
        // through clickCashIPO.
        initClick()
        initViewEnable()
        initEdiTextChangeListener()
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.ivEnableBalanceHelp)!!.onClick {
            AccountPageLauncher.openCalculationMethod(this@IpoApplyingActivity, "认购可用现金")
        }
        // Steps one row down the quantity list; row 0 is the floor and only shows a toast. Does
        // nothing while the list is empty.
        findViewById<ImageView>(R.id.ivMinus)!!.onClick {
            if (!CollectionUtils.isNullOrEmpty(mQuantityList)) {
                if (mDefaultPosition == 0) {
                    ToastUtil.showToast(getString(R.string.ipo_minus_tip))
                } else {
                    --mDefaultPosition
                    setQuantityInfo()
                }
            }
        }
        findViewById<ImageView>(R.id.ivPlus)!!.onClick {
            if (!CollectionUtils.isNullOrEmpty(mQuantityList)) {
                // Blocks a step onto the first unaffordable row or past the end. With
                // mUnClickablePosition 3, position 2 is blocked (2 >= 2) and position 1 moves to
                // 2; with 5 rows and no limit, position 4 is blocked.
                if (mUnClickablePosition != -1 && mDefaultPosition >= mUnClickablePosition - 1
                    || mDefaultPosition >= mQuantityList.size - 1) {
                    ToastUtil.showToast(getString(R.string.ipo_plus_tip))
                } else {
                    ++mDefaultPosition
                    setQuantityInfo()
                }
            }
        }

        // mQuantitySelector exists only after onQuantityListSuccess, so a tap before that does
        // nothing.
        findViewById<FontTextView>(R.id.tvApplyCount)!!.onClick {
            mQuantitySelector?.show()
        }

        findViewById<TextView>(R.id.tvApply)!!.text = getString(if (isModify()) R.string.ipo_modify_now else R.string.ipo_apply_now)
        // Submits only after the input passes isNumberLegal and, in financing mode, the ratio is
        // not 0.
        findViewById<TextView>(R.id.tvApply)!!.onClick {
            if (!isNumberLegal()) {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this@IpoApplyingActivity, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return@onClick
            }
            if (findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected && mRatio == 0) {
                val string = resources.getString(R.string.ipo_financial_ratio_can_not_be_zero)
                val toast_toast = Toast.makeText(this@IpoApplyingActivity, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return@onClick
            }
            showWaiting("", false)
            // A financing ratio of 40 is sent as "0.4"; cash mode sends an empty deposit rate.
            val mDepositRate = if (findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected) (mRatio / 100.0).toString() else ""
            presenter?.applyIpo(this@IpoApplyingActivity, mType, mStockCode, mApplyCount ?: "", mDepositRate, mAction, mTicketExtData)
        }

        findViewById<LinearLayout>(R.id.llCashIpo)!!.onClick {
            clickCashIPO()
        }
        findViewById<LinearLayout>(R.id.llFinancialIpo)!!.onClick {
            clickFinancialIPO()
        }

        // Switches to ratio input and passes true so the formatter runs even when the text is
        // unchanged.
        findViewById<TextView>(R.id.tvRatioTitle)!!.onClick {
            setRatioClick()
            forMatRatioText(true)
        }
        findViewById<TextView>(R.id.tvAmountTitle)!!.onClick {
            setAmountClick()
            forMatFinancialAmountText(true)
        }
        // The ratio steppers move by 1 within 0..getDepositRatePercent(), rewrite the field
        // through setEtRatioText and recompute the amounts.
        findViewById<ImageView>(R.id.ivRatioMinus)!!.onClick {
            if (mRatio <= 0) {
                ToastUtil.showToast(getString(R.string.ipo_minus_tip))
            } else {
                mRatio -= 1
                setEtRatioText(mRatio)
                setQuantityInfo()
            }
        }
        findViewById<ImageView>(R.id.ivRatioPlus)!!.onClick {
            if (mRatio >= presenter!!.getDepositRatePercent()) {
                ToastUtil.showToast(getString(R.string.ipo_plus_tip))
            } else {
                mRatio += 1
                setEtRatioText(mRatio)
                setQuantityInfo()
            }
        }
        findViewById<TextView>(R.id.tvCashNotEnable)!!.onClick {
            //充值
            AccountPageLauncher.openDeposit(this@IpoApplyingActivity)
        }
    }

    //融资点击事件
    private fun clickFinancialIPO() {
        // Switching type drops any chosen coupon, because cash and financing have separate coupon
        // lists.
        couponSelectLastPosition = -1
        mTicketExtData = ""
        if (financialCouponList!!.size > 0) {
            mDialog?.setCurrentTicketExtData("")
            // A template such as "#number coupons" becomes "3 coupons" when three financing
            // coupons are available.
            couponEntranceTips_ = if (couponEntranceTips.contains("#number")) couponEntranceTips.replace("#number", financialCouponList!!.size.toString()) else couponEntranceTips
            // When modifying an application that was already financed, the coupon passed in the
            // intent is shown as chosen again, with no dialog position set.
            if (mAction == "1" && mOriginalType == "1") {
                mTicketExtData = mOriginalTicketExtData
                findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.setText("已选用  " + mOriginalTicketName)
                findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE

                couponSelectLastPosition = -1
                mDialog!!.setCurrentPosition(couponSelectLastPosition)
                mDialog!!.setCurrentTicketExtData(mOriginalTicketExtData)
            } else {
                findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
                findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.VISIBLE
            mDialog?.setViewData(financialCouponList!!)
        } else {
            findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.GONE
        }

        // Defaults to ratio input the first time financing is chosen; a later switch back keeps
        // the user's last input mode.
        if (!findViewById<TextView>(R.id.tvRatioTitle)!!.isSelected && !findViewById<TextView>(R.id.tvAmountTitle)!!.isSelected) {
            setRatioClick()
        }
        // Financing uses the application fee as its service charge, in place of the handling
        // charge used for cash.
        mServiceCharge = presenter!!.getApplicationFee()
        mType = "1"
        setCashApplyState(2)
        setFinancialApplyState(3)
        findViewById<ConstraintLayout>(R.id.clFinancialIpo)!!.visibility = View.VISIBLE
        // Shows the personal financing cap line only when the detail reported a nonzero cap.
        if (mMaxAmountSf != "0") {
            findViewById<TextView>(R.id.tv_financing_online)!!.visibility = View.VISIBLE
        }
        // If the config flag does not enable financing, the method falls straight back to cash
        // mode, after it has already set the financing state.
        if (ConfigManager.getAppConfig().financeIPOStatus == 1) {
            setFinancialTips()
        } else {
            clickCashIPO()
        }
        findViewById<FontTextView>(R.id.tvInterestRate)!!.visibility = View.VISIBLE
        setServiceCharge() //设置handlingcharge
        // setQuantityInfo runs before setItemUnClickable here; clickCashIPO runs them in the other
        // order.
        setQuantityInfo()
        setItemUnClickable()
        setMaxApplyCount()
    }

    //现金点击事件
    private fun clickCashIPO() {

        // Mirrors clickFinancialIPO for the cash list; the passed-in coupon is restored only when
        // the original application was a cash one.
        couponSelectLastPosition = -1
        mTicketExtData = ""
        if (cashCouponList!!.size > 0) {
            couponEntranceTips_ = if (couponEntranceTips.contains("#number")) couponEntranceTips.replace("#number", cashCouponList!!.size.toString()) else couponEntranceTips
            if (mAction == "1" && mOriginalType == "0") {
                mTicketExtData = mOriginalTicketExtData
                findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = "已选用  " + mOriginalTicketName
                findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE

                couponSelectLastPosition = -1
                mDialog!!.setCurrentPosition(couponSelectLastPosition)
                mDialog!!.setCurrentTicketExtData(mOriginalTicketExtData)
            } else {
                mDialog?.setCurrentTicketExtData("")
                findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
                findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.VISIBLE
            mDialog?.setViewData(cashCouponList!!)

        } else {
            findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.GONE
        }

        // Cash mode uses the handling charge as its service charge.
        mServiceCharge = presenter!!.getHandlingCharge()
        mType = "0"
        setCashTips()
        setCashApplyState(1)
        setFinancialApplyState(4)
        // Hides the financing panel, the interest line, the cap line and the top-up hint;
        // setQuantityInfo may show the hint again if the balance is short.
        findViewById<ConstraintLayout>(R.id.clFinancialIpo)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvCashNotEnable)!!.visibility = View.INVISIBLE
        findViewById<FontTextView>(R.id.tvInterestRate)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_financing_online)!!.visibility = View.GONE
        setServiceCharge()
        setItemUnClickable()
        setQuantityInfo()
        setMaxApplyCount()
    }

    //设置现金认购Tips
    private fun setCashTips() {
        // Fills #handlingCharge# with the charge followed by the currency name, and #closeDate#,
        // each with "--" when the text is empty.
        var ipoCashTips = ConfigManager.getAppConfig().ipoCashTips
        val handlingCharge = mServiceCharge + TradeFormatUtils.getCurrencyDisplayName(mMoneyType)
        ipoCashTips = ipoCashTips.replace("#handlingCharge#", if (TextUtils.isEmpty(handlingCharge)) "--" else handlingCharge)
        val closeDate = mCloseDate ?: ""
        ipoCashTips = ipoCashTips.replace("#closeDate#", if (TextUtils.isEmpty(closeDate)) "--" else closeDate)
        findViewById<TextView>(R.id.tvIPOTips)!!.text = ipoCashTips
    }

    //设置融资认购Tips
    private fun setFinancialTips() {
        // Same substitutions as setCashTips plus #interestRate#, formatted as a percent by
        // NumberFormatter.formatPercentRaw; an empty rate leaves an empty substitution.
        var ipoFinancingTips = ConfigManager.getAppConfig().ipoFinancingTips
        val handlingCharge = mServiceCharge + TradeFormatUtils.getCurrencyDisplayName(mMoneyType)
        ipoFinancingTips = ipoFinancingTips.replace("#handlingCharge#", if (TextUtils.isEmpty(handlingCharge)) "--" else handlingCharge)
        val closeDate = mCloseDate ?: ""
        ipoFinancingTips = ipoFinancingTips.replace("#closeDate#", if (TextUtils.isEmpty(closeDate)) "--" else closeDate)
        var interestRate = mInterestRate ?: ""
        if (!TextUtils.isEmpty(interestRate)) {
            interestRate = NumberFormatter.formatPercentRaw(interestRate as Any?)
        }
        ipoFinancingTips = ipoFinancingTips.replace("#interestRate#", interestRate)
        findViewById<TextView>(R.id.tvIPOTips)!!.text = ipoFinancingTips
    }

    /**
     * Makes the financing amount field the only editable input; setRatioClick does the reverse, so
     * exactly one title is selected.
     */
    private fun setAmountClick() {
        isIPOApplyRatio = false
        findViewById<TextView>(R.id.tvRatioTitle)!!.isSelected = false
        findViewById<TextView>(R.id.tvAmountTitle)!!.isSelected = true
        findViewById<ImageView>(R.id.ivRatioMinus)!!.isEnabled = false
        findViewById<EditText>(R.id.etRatioApplyCount)!!.isEnabled = false
        findViewById<ImageView>(R.id.ivRatioPlus)!!.isEnabled = false
        findViewById<EditText>(R.id.etAmountApplyCount)!!.isEnabled = true
    }

    private fun setRatioClick() {
        isIPOApplyRatio = true
        findViewById<TextView>(R.id.tvRatioTitle)!!.isSelected = true
        findViewById<TextView>(R.id.tvAmountTitle)!!.isSelected = false
        findViewById<ImageView>(R.id.ivRatioMinus)!!.isEnabled = true
        findViewById<EditText>(R.id.etRatioApplyCount)!!.isEnabled = true
        findViewById<ImageView>(R.id.ivRatioPlus)!!.isEnabled = true
        findViewById<EditText>(R.id.etAmountApplyCount)!!.isEnabled = false
    }


    /**
     * Starting state: cash selected and financing enabled but not selected.
     */
    private fun initViewEnable() {
        setCashApplyState(1)
        setFinancialApplyState(4)
        clickCashIPO()
    }

    private fun initEdiTextChangeListener() {
        // Input is normalised when a field loses focus and again whenever the soft keyboard is
        // shown.
        findViewById<EditText>(R.id.etRatioApplyCount)!!.onFocusChange { _, hasFocus ->
            if (!hasFocus) {
                forMatRatioText(false)
            }
        }

        findViewById<EditText>(R.id.etAmountApplyCount)!!.onFocusChange { _, hasFocus ->
            if (!hasFocus) {
                forMatFinancialAmountText(false)
            }
        }

        findViewById<SoftInputRelativeLayout>(R.id.rlRoot)!!.setOnSoftInputChangedListener(object : SoftInputRelativeLayout.OnSoftInputChangedListener {
            override fun onSoftInputShown() {
                forMatRatioText(false)
                forMatFinancialAmountText(false)
            }
        })
    }

    /**
     * Parses the ratio field into a whole percent. "35%" gives 35; with a limit of 50, "80" is
     * capped to 50 with a toast; "3%5" is rejected with the field left as is; "abc" shows a toast
     * and the field is reset to the current mRatio.
     */
    private fun forMatRatioText(formClick: Boolean) {
        if (!isIPOApplyRatio) return
        var ratioText = findViewById<EditText>(R.id.etRatioApplyCount)!!.text.toString()
        // Focus-driven calls skip when the text equals what setEtRatioText last wrote;
        // click-driven calls always reformat.
        if (!formClick && mLastRatioText == ratioText) {
            return
        }
        if (TextUtils.isEmpty(ratioText)) {
            // An empty field takes the presenter's default value.
            ratioText = presenter!!.getDefaultCode().toString()
        }
        if (ratioText.contains("%")) {
            if (ratioText.endsWith("%")) {
                ratioText = ratioText.replace("%", "")
            } else {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return
            }
        }
        try {
            var ratio = Integer.parseInt(ratioText)
            if (ratio > presenter!!.getDepositRatePercent()) {
                ratio = presenter!!.getDepositRatePercent()
                val string = ResUtils.getString(R.string.ipo_exceed_financial_ratio)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
            }
            setEtRatioText(ratio)
            setQuantityInfo()
        } catch (exception: Exception) {
            val string = ResUtils.getString(R.string.data_not_legal)
            val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
            toast_toast.show()
            setEtRatioText(mRatio)
            setQuantityInfo()
        }

    }

    /**
     * Turns a typed financing amount into a whole-percent ratio and rewrites the amount to match.
     * With a row amount of 10000 and a limit of 50: 3333 gives 0.3333, rounds to 33 and is
     * rewritten as 3300.00; 6000 gives 0.6, is capped at 50 and rewritten as 5000.00 with a toast.
     */
    private fun forMatFinancialAmountText(formClick: Boolean) {
        if (isIPOApplyRatio) return
        var amountText = findViewById<EditText>(R.id.etAmountApplyCount)!!.text.toString()
        if (!formClick && mLastFinancialAmountText == amountText) {
            return
        }
        // An empty field is filled with the presenter's minimum amount before the conversion.
        if (TextUtils.isEmpty(amountText)) {
            amountText = presenter!!.getMinAmount()
            setAmountApplyCountText(amountText)
        }
        if (amountText.startsWith(".") || amountText.endsWith(".")) {
            val string = ResUtils.getString(R.string.data_not_legal)
            val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
            toast_toast.show()
            return
        }
        // Stored before the list check, so the same text is not converted again on the next focus
        // change.
        mLastFinancialAmountText = amountText
        val inputAmount = amountText.toDouble()
        // No conversion until the quantity list is loaded and a row is chosen.
        if (!CollectionUtils.isNullOrEmpty(mQuantityList) && mDefaultPosition != -1) {
            val appliedAmountBean = mQuantityList[mDefaultPosition]
            val applyAmount = appliedAmountBean.appliedAmount.toDouble()//申购所需金额
            //输入金额占申购金额的比例
            val calculaPercent = inputAmount / applyAmount

            if (calculaPercent > presenter!!.getDepositRatePercent() / 100.0) {
                mRatio = presenter!!.getDepositRatePercent()
                val amountText = BigDecimal(appliedAmountBean.appliedAmount).multiply(BigDecimal(mRatio / 100.0)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                setAmountApplyCountText(amountText)
                val string = ResUtils.getString(R.string.ipo_exceed_financial_amount)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
            } else {
                mRatio = BigDecimal(calculaPercent * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN).toInt()
                val amountText = BigDecimal(appliedAmountBean.appliedAmount).multiply(BigDecimal(mRatio / 100.0)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                setAmountApplyCountText(amountText)
            }
            setEtRatioText(mRatio)
            setQuantityInfo()
        }

    }


    /**
     * Checks only the shape of the active field: ratio text must be non-empty with "%" only at the
     * end, amount text must be non-empty without a leading or trailing dot. The value itself is
     * not parsed here.
     */
    private fun isNumberLegal(): Boolean {
        if (isIPOApplyRatio) {
            val ratioText = findViewById<EditText>(R.id.etRatioApplyCount)!!.text.toString()
            if (ratioText.contains("%") && !ratioText.endsWith("%")) {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return false
            }
            if (TextUtils.isEmpty(ratioText)) {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return false
            }
        } else {
            val amountText = findViewById<EditText>(R.id.etAmountApplyCount)!!.text.toString()
            if (amountText.startsWith(".") || amountText.endsWith(".")) {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return false
            }
            if (TextUtils.isEmpty(amountText)) {
                val string = ResUtils.getString(R.string.data_not_legal)
                val toast_toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast_toast.show()
                return false
            }
        }
        return true
    }

    /**
     * States 3, 4 and 5 match STATE_FINANCIAL_APPLY_SELECT, _UN_SELECT and _NOT_ENABLE in the
     * companion; state 5 disables the choice but leaves its selected flag as it was.
     */
    private fun setFinancialApplyState(state: Int) {
        when (state) {
        //开启融资选中
            3 -> {
                findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isEnabled = true
                findViewById<TextView>(R.id.tvFinancialIpo)!!.isEnabled = true
                findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected = true
                findViewById<ImageView>(R.id.ivFinancialIpo)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFinancialIpo)!!.isSelected = true
            }
        //开启融资不选中
            4 -> {
                findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isEnabled = true
                findViewById<TextView>(R.id.tvFinancialIpo)!!.isEnabled = true
                findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected = false
                findViewById<ImageView>(R.id.ivFinancialIpo)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tvFinancialIpo)!!.isSelected = false
            }
        //未开启融资不可点击
            5 -> {
                findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isEnabled = false
                findViewById<ImageView>(R.id.ivFinancialIpo)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tvFinancialIpo)!!.isEnabled = false
            }
        }
    }

    /**
     * States 1 and 2 match STATE_CASH_APPLY_SELECT and STATE_CASH_APPLY_UN_SELECT.
     */
    private fun setCashApplyState(state: Int) {
        when (state) {
        //现金认购选中
            1 -> {
                findViewById<LinearLayout>(R.id.llCashIpo)!!.isSelected = true
                findViewById<ImageView>(R.id.ivCheckCash)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCashIpo)!!.isSelected = true
            }
        //现金认购不选中
            2 -> {
                findViewById<LinearLayout>(R.id.llCashIpo)!!.isSelected = false
                findViewById<ImageView>(R.id.ivCheckCash)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tvCashIpo)!!.isSelected = false
            }
        }
    }

    //港元
    private fun getMoneyUnit(): String {
        return getString(R.string.money_hk)
    }

    override fun onLoadData() {
        // Clears values derived from earlier loads; in modify mode onQuantityListSuccess sets
        // mApplyedMoney again.
        mBalance = ""
        mApplyedMoney = ""
        // With no fund account yet, both the account and the assets are refreshed; the assets are
        // then refreshed once more below in either case.
        if (AssetManager.getInstance().fundAccount == null) {
            AssetManager.getInstance().refreshFundAccount()
            AssetManager.getInstance().refreshAssets(true)
        }
        //加载资金列表
        AssetManager.getInstance().refreshAssets(true)
        // Each load reports back through a view callback: onIpoDetialSuccess, onBalanceSuccess,
        // onQuantityListSuccess and effectiveDiscountCouponList.
        presenter?.loadIpoDetail(this, mStockCode)
        presenter?.loadBalance()
        presenter.loadQuantityList(this, mStockCode)
        presenter?.loadDiscountCoupons(this)
    }

    /**
     * On success, both the OK button and the 5-second timer close the activity; on failure they
     * only close the dialog, so the user can correct the input and submit again.
     */
    private fun showIconDialog(isSuccess: Boolean, msg: String, errorMsg: String) {
        // 图标对话框，带提示内容与图标
        // 成功显示 对号 ，失败显示 ！号
        val dialogContentView = IconDialogBodyView(this).also {
            it.setIconResource(if (isSuccess) R.drawable.successful else R.drawable.error)
            it.setSmallMessage(if (isSuccess) "" else errorMsg)
            it.setMessage(msg)
        }
        val dialog = CustomDialogBuilder(this).setCustomView(dialogContentView).setPositiveActionRes(R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
            if (isSuccess) {
                finish()
            }
        }).show()
        // 提示5s, 自动消失
        addSubscription(Observable.timer(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorSubscriber<Long>() {
                override fun onNext(t: Long?) {
                    dialog.dismiss()
                    if (isSuccess) {
                        finish()
                    }
                }
            }))
    }

    override fun onApplyOk() {
        //申购
        showIconDialog(true, getString(R.string.ipo_apply_success), "")
        // Only a new application also calls queryAddSubStock with the suffixed asset id; a
        // modification does not.
        presenter.queryAddSubStock(this, mAssetId)
    }

    override fun onModifyOk() {
        //修改申购
        showIconDialog(true, getString(R.string.ipo_modify_success), "")
    }

    override fun onApplyError(errorMsg: String) {
        //申购
        showIconDialog(false, getString(R.string.ipo_apply_failed), errorMsg)
    }

    override fun onModifyError(errorMsg: String) {
        //修改申购
        showIconDialog(false, getString(R.string.ipo_modify_failed), errorMsg)
    }

    override fun onBalanceSuccess(balance: String) {
        mBalance = balance
        // setBalanceAndMaxApplyCount reads the balance from presenter.getIpoBalance() again and
        // recomputes the limits.
        setBalanceAndMaxApplyCount()
    }

    /**
     * Stores the detail, sets default ratio and amount, then picks the starting type. Financing is
     * offered when supportFinancing is true and compFinancingSurplus is not "0". A positive
     * financingRate on the existing application selects financing; otherwise cash is selected and
     * the label explains why financing is unavailable.
     */
    override fun onIpoDetialSuccess(bean: IpoInfoBean) {
        mMaxAmountSf = bean.maxamountSf
        mStockName = bean.stockName
        mCutofftime = bean.cutofftime
        findViewById<TextView>(R.id.tvStockName)!!.text = mStockName
        mCloseDate = bean.closeDate
        mInterestRate = bean.interestRate
        mMoneyType = bean.moneyType
        if (bean.maxamountSf == "0") {
            findViewById<TextView>(R.id.tv_financing_online)!!.visibility = View.GONE
        } else {
            val maxamountSf = PriceFormatter.format(bean.maxamountSf, 2, true)
            // The cap is formatted to 2 decimals by PriceFormatter before the label is built.
            findViewById<TextView>(R.id.tv_financing_online)!!.text = "个人融资上限" + maxamountSf + "港元"
        }

        //设置默认融资比例和默认融资金额
        if (!TextUtils.isEmpty(bean.depositRate)) {
            // The default ratio is the maximum deposit percent and the default amount is the
            // personal cap; a financingRate below may override the ratio.
            setEtRatioText(presenter!!.getDepositRatePercent())
        }
        if (!TextUtils.isEmpty(bean.maxamountSf)) {
            setAmountApplyCountText(bean.maxamountSf)
        }
        if (bean.supportFinancing && bean.compFinancingSurplus != "0") {
            findViewById<TextView>(R.id.tvFinancialIpo)!!.text = ResUtils.getString(R.string.financial_ipo)
            if (TextUtils.isEmpty(bean.financingRate)) {
                clickCashIPO()
                mOriginalType = "0"
            } else {
                if (BigDecimal(bean.financingRate).compareTo(BigDecimal("0")) > 0) {
                    // "0.4" becomes 40; BigDecimal.toInt drops fractions, so "0.455" becomes 45.
                    mRatio = BigDecimal(bean.financingRate).multiply(BigDecimal("100")).toInt()
                    setEtRatioText(mRatio)
                    clickFinancialIPO()
                    mOriginalType = "1"
                    // clickFinancialIPO ran while mOriginalType still held its earlier value;
                    // reloading the coupons makes effectiveDiscountCouponList run again with
                    // mOriginalType "1", so the passed-in financing coupon can be restored.
                    presenter?.loadDiscountCoupons(this)
                } else {
                    clickCashIPO()
                    mOriginalType = "0"
                }
            }
        } else {
            when {
                // Unsupported with no financing cutoff time shows the "not started" label,
                // unsupported with one shows the "stopped" label, and supported with zero surplus
                // shows the "over" label.
                !bean.supportFinancing -> if (TextUtils.isEmpty(bean.financingCutofftime)) {
                    findViewById<TextView>(R.id.tvFinancialIpo)!!.text = ResUtils.getString(R.string.financial_ipo_not_start_using)
                } else {
                    findViewById<TextView>(R.id.tvFinancialIpo)!!.text = ResUtils.getString(R.string.financial_ipo_stop)
                }
                else -> findViewById<TextView>(R.id.tvFinancialIpo)!!.text = ResUtils.getString(R.string.financial_ipo_over)
            }
            clickCashIPO()
            mOriginalType = "0"
            // Disables the financing choice after clickCashIPO has selected cash.
            setFinancialApplyState(5)
        }
        setServiceCharge()
        setBalanceAndMaxApplyCount()
        setQuantityInfo()
    }

    //设置手续费
    private fun setServiceCharge() {
        findViewById<FontTextView>(R.id.tvServiceCharge)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(mServiceCharge), getMoneyUnit())
    }

    /**
     * Writes the field with the cursor at the end; any exception is sent to Bugly's CrashReport
     * instead of being thrown.
     */
    private fun setAmountApplyCountText(financialAmountText: String) {
        try {
            findViewById<EditText>(R.id.etAmountApplyCount)!!.setText(financialAmountText)
            findViewById<EditText>(R.id.etAmountApplyCount)!!.setSelection(financialAmountText.length)
        } catch (exception: Exception) {
            CrashReport.postCatchedException(exception)
        }
    }

    /**
     * Updates mRatio and mLastRatioText together with the field, so later focus-driven formatting
     * sees the text as unchanged; 40 is written as "40%".
     */
    private fun setEtRatioText(ratio: Int) {
        try {
            mRatio = ratio
            val ratioText = mRatio.toString() + "%"
            mLastRatioText = ratioText
            findViewById<EditText>(R.id.etRatioApplyCount)!!.setText(ratioText)
            findViewById<EditText>(R.id.etRatioApplyCount)!!.setSelection(ratioText.length)
        } catch (exception: Exception) {
            CrashReport.postCatchedException(exception)
        }
    }

    /**
     * Each selector label shows the shares and the amount of one row, in the same order as
     * mQuantityList, so a selector position is also an index into the list.
     */
    override fun onQuantityListSuccess(quantityList: List<IpoApplyQuantityBean>) {
        mQuantityList.clear()
        mQuantityList.addAll(quantityList)
        //前面提示申购股数 后面提示合计认购保证金
        val array = Array(quantityList.size) { "" };
        for (i in array.indices) {
            array[i] = String.format(getString(R.string.ipo_apply_count), quantityList[i].sharedApplied, quantityList[i].appliedAmount, getMoneyUnit())
        }
        // In modify mode the row whose sharedApplied equals the passed count numerically is
        // chosen; the last match wins, and with no match mDefaultPosition keeps its earlier value
        // (-1 on first load).
        if (isModify()) {
            val results = mutableListOf<Int>()
            for (i in quantityList.indices) {
                if (BigDecimalUtils.isEqual(quantityList[i].sharedApplied, mApplyedCount)) {
                    results.add(i)
                }
            }
            for (result in results) {
                mDefaultPosition = result
                mApplyedMoney = quantityList[mDefaultPosition].appliedAmount
            }
        } else {
            mDefaultPosition = 0
        }
        // A new selector is built on each load; choosing an item only moves mDefaultPosition and
        // recomputes.
        mQuantitySelector = AlertView(array, this, object : AlertView.OnItemClickListener {
            override fun onItemClick(item: Any?, position: Int) {
                mDefaultPosition = position
                setQuantityInfo()
            }

        })
        mQuantitySelector?.setCancelable(true)
        setBalanceAndMaxApplyCount()
        setQuantityInfo()
    }

    /**
     * Central recompute from the chosen row: share count, selector title, row amount, interest,
     * the cash the user must supply, the top-up hint, the balance tip and the total. All failures
     * are sent to CrashReport, so a partly updated screen can result.
     */
    private fun setQuantityInfo() {
        try {
            if (CollectionUtils.isNullOrEmpty(mQuantityList) || mDefaultPosition == -1) {
                return
            }
            val appliedAmountBean = mQuantityList[mDefaultPosition]
            mApplyCount = appliedAmountBean.sharedApplied
            findViewById<FontTextView>(R.id.tvApplyCount)!!.text = appliedAmountBean.sharedApplied
            //选择器需要单独设置title
            if (mQuantitySelector != null) {
                val content = String.format(getString(R.string.ipo_apply_count), appliedAmountBean.sharedApplied, appliedAmountBean.appliedAmount, getMoneyUnit())
                mQuantitySelector!!.highlightTitle(content)
            }
            findViewById<FontTextView>(R.id.tvApplyMoney)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(appliedAmountBean.appliedAmount), getMoneyUnit())
            // Interest is computed from the row amount and the current ratio even in cash mode,
            // but cash mode passes 0.00 to the balance tip and hides the interest line.
            var financialInterest = presenter!!.calculateInterest(appliedAmountBean.appliedAmount.toDouble(), mRatio / 100.0)
            //融资利息不高于最低融资利息时显示最低融资利息
            if (BigDecimal(financialInterest).compareTo(BigDecimal(presenter!!.getMinFinancingInterest())) > 0) {
                findViewById<FontTextView>(R.id.tvInterestRate)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatDouble(financialInterest), getMoneyUnit())
            } else {
                val minFinancingInterest = presenter!!.getMinFinancingInterest()
                findViewById<FontTextView>(R.id.tvInterestRate)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(minFinancingInterest), getMoneyUnit())
                financialInterest = minFinancingInterest.toDouble()
            }

            var applyCash = BigDecimal("0")//需求现金(手动)
            if (findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected) {
                if (isIPOApplyRatio) {
                    // Ratio mode: cash = amount − amount × ratio/100. With 10000 at 40, cash is
                    // 6000 and the financing field is rewritten as 4000.00.
                    applyCash = BigDecimalUtils.subtract2(BigDecimal(appliedAmountBean.appliedAmount), BigDecimal(appliedAmountBean.appliedAmount).multiply(BigDecimal(mRatio).divide(BigDecimal(100))))
                    val amountText = BigDecimal(appliedAmountBean.appliedAmount).subtract(applyCash).setScale(2, BigDecimal.ROUND_DOWN).toPlainString()
                    setAmountApplyCountText(amountText)
                } else {
                    val amount = findViewById<EditText>(R.id.etAmountApplyCount)!!.text.toString()
                    // Amount mode treats an empty field as 0, so the whole row amount counts as
                    // cash.
                    val amount_ = if (TextUtils.isEmpty(amount)) "0" else amount
                    applyCash = BigDecimalUtils.subtract2(BigDecimal(appliedAmountBean.appliedAmount), BigDecimal(amount_))
                }
                setCashNotEnableVisibility(applyCash)
                hkdEnableBalanceTipState(applyCash, financialInterest)
            } else {
                applyCash = BigDecimal(appliedAmountBean.appliedAmount)
                setCashNotEnableVisibility(applyCash)
                hkdEnableBalanceTipState(applyCash, 0.00)
            }

            // The totals are skipped until a service charge is known, because BigDecimalUtils.add would
            // receive an empty value.
            if (!TextUtils.isEmpty(mServiceCharge)) {
                // Financing total = amount + charge + interest, minus the typed financing amount
                // when present. With 10000, a charge of 100 and interest of 20, typing 4000 shows
                // 6120.
                if (findViewById<LinearLayout>(R.id.llFinancialIpo)!!.isSelected) {
                    val addMoney1 = BigDecimalUtils.add2(appliedAmountBean.appliedAmount, mServiceCharge).toPlainString()
                    val addMoney = BigDecimalUtils.add2(addMoney1, financialInterest.toString())

                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAmountApplyCount)!!.text.toString())) {
                        findViewById<FontTextView>(R.id.tvApplyAmount)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(addMoney.toString()), getMoneyUnit())
                    } else {
                        val toPlainString = addMoney.toPlainString()
                        val inputAmount = findViewById<EditText>(R.id.etAmountApplyCount)!!.text.toString()
                        val subtract = BigDecimalUtils.subtractStrings(toPlainString, inputAmount)
                        findViewById<FontTextView>(R.id.tvApplyAmount)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(subtract.toString()), getMoneyUnit())
                    }
                } else {
                    val addMoney = BigDecimalUtils.add2(appliedAmountBean.appliedAmount, mServiceCharge)
                    findViewById<FontTextView>(R.id.tvApplyAmount)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(addMoney.toString()), getMoneyUnit())
                }
            }
        } catch (exception: Exception) {
            CrashReport.postCatchedException(exception)
        }
    }

    /**
     * 根据需要认购的现金是否超出可用余额进行显隐
     */
    private fun setCashNotEnableVisibility(applyCash: BigDecimal) {
        if (!TextUtils.isEmpty(mBalance)) {
            //可用余额不足，尝试入金
            if (BigDecimal(mBalance).compareTo(applyCash) < 0) findViewById<TextView>(R.id.tvCashNotEnable)!!.visibility = View.VISIBLE
            else findViewById<TextView>(R.id.tvCashNotEnable)!!.visibility = View.INVISIBLE
        }
    }

    /*
    *认购保证金 = 申请认购金额 + 融资利息 + 手续费
    可用现金不小于认购保证金时：
    可用现金减冻结现金大于0且小于认购保证金，提示差额
    可用现金减冻结现金小于等于0，提示认购保证金
    其余情况不提示
    */
    private fun hkdEnableBalanceTipState(applyTotalCash: BigDecimal, financialInterest: Double) {
        // Modify mode returns without touching tvBalanceTip, so it keeps whatever state it had.
        if (isModify()) {
            //只有申购才会走可用现金减冻结现金的检查
            return
        }
        val enableBalance = presenter!!.getEnableCurrencyBalance()//可用现金
        val frozenBalance = presenter!!.getAllFrozenBalance()//总冻结现金
        val enableAndFrozenBalance = BigDecimalUtils.subtractToString(enableBalance, frozenBalance)//可用现金-冻结现金 = 会是负数，表示不足
        // With cash 6000, interest 20 and a charge of 100, the deposit is 6120. If enable − frozen
        // is 5000 the tip shows 1120; if it is -300 the tip shows 6120; if it is 7000 the tip is
        // hidden.
        val cashDepositAmount = applyTotalCash.add(BigDecimal(financialInterest)).add(BigDecimal(mServiceCharge))//认购保证金(申请认购保证金+利息+手续费)
        //资金不足调往入金交互提示
        if (BigDecimalUtils.isGreaterOrEqual(mBalance, cashDepositAmount.toPlainString())) {
            if (TextUtils.isEmpty(mBalance) || TextUtils.isEmpty(enableAndFrozenBalance)) {
                findViewById<TextView>(R.id.tvBalanceTip)!!.visibility = View.GONE
                return
            }
            //可用现金-冻结现金大于0但小于认购保证金，提示差额
            if (BigDecimalUtils.isGreaterThan(enableAndFrozenBalance, "0") && BigDecimalUtils.isLessThan(enableAndFrozenBalance, cashDepositAmount.toPlainString())) {
                findViewById<TextView>(R.id.tvBalanceTip)!!.visibility = View.VISIBLE
                val balanceTip = cashDepositAmount.subtract(BigDecimal(enableAndFrozenBalance))//需要提示金额
                findViewById<TextView>(R.id.tvBalanceTip)!!.text = String.format(getString(R.string.ipo_balance_tip), NumberFormatter.formatShortString(balanceTip.toPlainString()))
            }
            //可用现金-冻结现金小于等于0 直接提示
            else if (BigDecimalUtils.isLessOrEqual(enableAndFrozenBalance, "0")) {
                findViewById<TextView>(R.id.tvBalanceTip)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBalanceTip)!!.text = String.format(getString(R.string.ipo_balance_tip), NumberFormatter.formatShortString(cashDepositAmount.toPlainString()))
            }
            //可用现金-冻结现金大于或等于认购保证金，不显示
            else {
                findViewById<TextView>(R.id.tvBalanceTip)!!.visibility = View.GONE
            }
        } else {
            //可用现金小于认购保证金，不提示
            findViewById<TextView>(R.id.tvBalanceTip)!!.visibility = View.GONE
        }
    }

    /**
     * Marks the first row the balance cannot cover, starting from the row that setDestructiveFrom
     * gets in the selector. Cash mode compares row amounts with mBalance; financing mode compares
     * them with getAvailableFinancial().
     */
    private fun setItemUnClickable() {
        if (TextUtils.isEmpty(mBalance) || CollectionUtils.isNullOrEmpty(mQuantityList) || mQuantitySelector == null) {
            return
        }
        mUnClickablePosition = -1
        // Clears the previous marking first, so a larger balance or a type switch can make rows
        // selectable again.
        mQuantitySelector?.setDestructiveFrom(mUnClickablePosition)
        for (i in mQuantityList.indices) {
            if (findViewById<LinearLayout>(R.id.llCashIpo)!!.isSelected) {
                if (BigDecimalUtils.isGreaterThan(mQuantityList[i].appliedAmount, mBalance)) {
                    mUnClickablePosition = i
                    mQuantitySelector?.setDestructiveFrom(mUnClickablePosition)
                    break
                }
            } else {
                val maxPosition = getAvailableFinancial()
                if (BigDecimalUtils.isGreaterThan(mQuantityList[i].appliedAmount, maxPosition.toPlainString())) {
                    mUnClickablePosition = i
                    mQuantitySelector?.setDestructiveFrom(mUnClickablePosition)
                    break
                }
            }
        }
    }

    //可用现金/(1-融资率)
    private fun getAvailableFinancial(): BigDecimal {
        var maxPosition = BigDecimal("0")
        try {
            var percent = BigDecimal(1)
            percent = percent.subtract(BigDecimal(presenter!!.getDepositRatePercent()).divide(BigDecimal(100)))
            maxPosition = BigDecimal(mBalance).divide(percent, 2, BigDecimal.ROUND_DOWN)
        } catch (exception: Exception) {
            maxPosition = BigDecimal("0")
        }
        return maxPosition
    }


    /**
     * Reloads the balance and, in modify mode, adds back what the existing application already
     * holds, so the user can keep or change it.
     */
    private fun setBalanceAndMaxApplyCount() {
        mBalance = presenter!!.getIpoBalance()
        if (TextUtils.isEmpty(mBalance) || CollectionUtils.isNullOrEmpty(mQuantityList)) {
            return
        }
        //可用现金预计(总和可用现金)=可用现金+已经申购金额+手续费(即需要预留手续费和申购金额)
        if (!TextUtils.isEmpty(mApplyedMoney) && !TextUtils.isEmpty(mServiceCharge)) {
            val financingRate = presenter!!.getFinancingRate()//当前融资比例
            //如果融资比例为空,认为100%现金，如果融资比例为0,也是认为100%现金
            if (!TextUtils.isEmpty(financingRate) && "0" != financingRate) {
                val financingInterest = presenter!!.calculateInterest(mApplyedMoney?.toDouble() ?: 0.0, presenter!!.getFinancingRate().toDouble())//已经申请的融资利息

                // With a balance of 1000, applied 10000, rate "0.4", interest 20 and a charge of
                // 100: 1000 + 6000 + 20 + 100 = 7120.
                val amount = BigDecimal(mApplyedMoney).multiply(BigDecimal("1").subtract(BigDecimal(financingRate))).add(BigDecimal(financingInterest).setScale(2, BigDecimal.ROUND_HALF_DOWN))
                //可用现金预计 = 可用现金 + 已申购金额×(1-融资比例) + 融资利息
                mBalance = BigDecimalUtils.add2(mBalance, amount.toPlainString()).toString()
                //加上手续费
                mBalance = BigDecimalUtils.add2(mBalance, mServiceCharge).toString()
            } else {
                // With no financing rate the full applied amount is added back: 1000 + 10000 + 100
                // = 11100.
                mBalance = BigDecimalUtils.add2(mBalance, mApplyedMoney).toString()
                mBalance = BigDecimalUtils.add2(mBalance, mServiceCharge).toString()
            }
        }
        findViewById<FontTextView>(R.id.tvEnableBalance)!!.text = String.format(getString(R.string.string_two_param), NumberFormatter.formatShortString(mBalance), getMoneyUnit())

        setMaxApplyCount()
        setItemUnClickable()
    }

    private fun setMaxApplyCount() {
        if (findViewById<LinearLayout>(R.id.llCashIpo)!!.isSelected) {
            val results = mutableListOf<IpoApplyQuantityBean>()
            for (applyQuantityBean in mQuantityList) {
                if (BigDecimalUtils.isGreaterThan(applyQuantityBean.appliedAmount, mBalance)) {
                    break
                }
                results.add(applyQuantityBean)
            }
            for (result in results) {
                val sharedApplied = result.sharedApplied
            }

        } else {
            val results = mutableListOf<IpoApplyQuantityBean>()
            for (applyQuantityBean in mQuantityList) {
                if (BigDecimalUtils.isGreaterThan(applyQuantityBean.appliedAmount, getAvailableFinancial().toPlainString())) {
                    break
                }
                results.add(applyQuantityBean)
            }
            for (result in results) {
                val sharedApplied = result.sharedApplied
            }
        }
    }

    /**
     * Compares with "1" through TextUtils.equals, so an empty mAction counts as a new application.
     */
    private fun isModify(): Boolean {
        return TextUtils.equals("1", mAction)
    }

    /**
     * Splits the usable coupons into cash and financing lists, then updates the coupon entry for
     * the current mType.
     */
    override fun effectiveDiscountCouponList(t: DiscountCouponListBean) {
        cashCouponList!!.clear()
        financialCouponList!!.clear()

        if (t.list1.size > 0) {
            // Cash takes subtypes "301" and "302", financing takes "301" and "303", so a "301"
            // coupon is in both lists. A coupon is kept when enableTimes is positive or -1, or
            // when it is the coupon passed in the intent, whatever its enableTimes.
            for (item in t.list1.filter { it.ticketRule.ipoTicketSubType == "301" || it.ticketRule.ipoTicketSubType == "302" }.filter { it.enableTimes > 0 || it.enableTimes == -1 || it.ticketExtData == mOriginalTicketExtData })
                cashCouponList!!.add(item)

            for (item in t.list1.filter { it.ticketRule.ipoTicketSubType == "301" || it.ticketRule.ipoTicketSubType == "303" }.filter { it.enableTimes > 0 || it.enableTimes == -1 || it.ticketExtData == mOriginalTicketExtData })
                financialCouponList!!.add(item)

            when (mType) {
            //现金认购
                "0" -> {
                    if (cashCouponList!!.size > 0) {
                        findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.VISIBLE
                        couponEntranceTips_ = if (couponEntranceTips.contains("#number")) couponEntranceTips.replace("#number", cashCouponList!!.size.toString()) else couponEntranceTips
                        // Unlike the click handlers, this checks the passed-in ext data instead of
                        // mAction; the coupon is restored only when it is non-empty and the
                        // original type matches.
                        if (mOriginalType == "0" && mOriginalTicketExtData != "") {
                            findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = "已选用  " + mOriginalTicketName
                            mTicketExtData = mOriginalTicketExtData
                            findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE

                            couponSelectLastPosition = -1
                            mDialog!!.setCurrentPosition(couponSelectLastPosition)
                            mDialog!!.setCurrentTicketExtData(mOriginalTicketExtData)
                        } else {
                            mDialog?.setCurrentTicketExtData("")
                            findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.GONE
                    }
                }
            //融资认购
                "1" -> {
                    if (financialCouponList!!.size > 0) {
                        findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.VISIBLE
                        couponEntranceTips_ = if (couponEntranceTips.contains("#number")) couponEntranceTips.replace("#number", financialCouponList!!.size.toString()) else couponEntranceTips
                        if (mOriginalType == "1" && mOriginalTicketExtData != "") {
                            findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = "已选用  " + mOriginalTicketName
                            mTicketExtData = mOriginalTicketExtData
                            findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE
                            couponSelectLastPosition = -1

                            mDialog!!.setCurrentPosition(couponSelectLastPosition)
                            mDialog!!.setCurrentTicketExtData(mOriginalTicketExtData)
                        } else {
                            mDialog?.setCurrentTicketExtData("")
                            findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
                        }

                    } else {
                        findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.GONE
                    }
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility = View.GONE
        }
        // The dialog receives the same list that onCancel later indexes for the current mType.
        if (findViewById<RelativeLayout>(R.id.ll_discount_coupon_ipo)!!.visibility == View.VISIBLE) {
            mDialog?.setViewData(if (mType == "0") cashCouponList!! else financialCouponList!!)
        }
    }

    /**
     * onConfirm does nothing; the chosen coupon is read from the dialog adapter in onCancel.
     */
    private fun initDiscountCouponDialog() {
        mDialog = DialogTradeCoupon()
        mDialog.setTradeType("ipo")
        mDialog?.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
                // When the adapter holds no ext data, the dialog's current ext data is cleared as
                // well.
                if (mDialog.adapter.couponExtData() == "")
                    mDialog.setCurrentTicketExtData("")

                // Position -1 means no coupon position is chosen in the dialog. The label and close
                // icon are reset here, and mTicketExtData too unless the coupon passed in for this
                // edit is still ticked.
                if (mDialog.adapter.selectedPosition() == -1) {
                    if (mDialog.adapter.couponExtData() == "") mTicketExtData = ""
                    findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
                    couponSelectLastPosition = mDialog.adapter.selectedPosition()
                    findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.GONE
                    return
                }

                // The dialog position indexes the list chosen by mType, the same list passed to
                // setViewData.
                couponSelectLastPosition = mDialog.adapter.selectedPosition()
                if (mType == "0") {
                    findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = "已选用  " + cashCouponList!![couponSelectLastPosition].ticketName
                    mTicketExtData = cashCouponList!![couponSelectLastPosition].ticketExtData
                    findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE
                } else if (mType == "1") {
                    findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = "已选用  " + financialCouponList!![couponSelectLastPosition].ticketName
                    mTicketExtData = financialCouponList!![couponSelectLastPosition].ticketExtData
                    findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.VISIBLE
                }
            }
        })

        findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.onClick {
            // Reopens the dialog at the position chosen last, -1 when none is chosen.
            mDialog!!.setCurrentPosition(couponSelectLastPosition)
            mDialog?.show(supportFragmentManager, "DialogTradeCoupon")
        }

        // The close icon drops the coupon without opening the dialog.
        findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.onClick {
            mTicketExtData = ""
            findViewById<TextView>(R.id.tv_discount_coupon_ipo)!!.text = couponEntranceTips_
            couponSelectLastPosition = -1
            findViewById<ImageView>(R.id.iv_close_coupon_ipo)!!.visibility = View.GONE
        }
    }

    companion object {

        /**
         * These values match the literal states used in setCashApplyState and
         * setFinancialApplyState.
         */
        private const val STATE_CASH_APPLY_SELECT = 1
        private const val STATE_CASH_APPLY_UN_SELECT = 2
        private const val STATE_FINANCIAL_APPLY_SELECT = 3
        private const val STATE_FINANCIAL_APPLY_UN_SELECT = 4
        private const val STATE_FINANCIAL_APPLY_NOT_ENABLE = 5

        private const val PERCENT_SYMBOL = "%"
        private const val DOT_SYMBOL = "."

        /**
         * Intent extra keys read in getParameters; the stock code uses the literal key
         * "stock_code".
         */
        private const val ACTION = "ACTION"
        private const val APPLY_COUNT = "APPLY_COUNT"
        private const val TICKET_EXTDATA = "TICKET_EXTDATA"
        private const val TICKET_NAME = "TICKET_NAME"

        /**
         * Opens the screen only after loginWithTradeToken reports success. No coupon extras are
         * added, so no coupon is restored.
         */
        @JvmStatic
        fun startActivity(context: Context, stockCode: String, action: String, applyCount: String) {
            TradeLoginHelper.create(context).loginWithTradeToken(object : TradeLoginCallback {
                override fun onLoginSuccess() {
                    val intent = Intent(context, IpoApplyingActivity::class.java)
                    intent.putExtra("stock_code", stockCode)
                    intent.putExtra(ACTION, action)
                    intent.putExtra(APPLY_COUNT, applyCount)
                    context.startActivity(intent)
                }
            }, false)
        }

        /**
         * Same as the other overload, but also passes the coupon ext data and name so a modified
         * application can start with its coupon already chosen.
         */
        @JvmStatic
        fun startActivity(context: Context, stockCode: String, action: String, applyCount: String, ticketExtData: String, ticketName: String) {
            TradeLoginHelper.create(context).loginWithTradeToken(object : TradeLoginCallback {
                override fun onLoginSuccess() {
                    val intent = Intent(context, IpoApplyingActivity::class.java)
                    intent.putExtra("stock_code", stockCode)
                    intent.putExtra(ACTION, action)
                    intent.putExtra(APPLY_COUNT, applyCount)
                    intent.putExtra(TICKET_EXTDATA, ticketExtData)
                    intent.putExtra(TICKET_NAME, ticketName)
                    context.startActivity(intent)
                }
            }, false)
        }
    }
}
