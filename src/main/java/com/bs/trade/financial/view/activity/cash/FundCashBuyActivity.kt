/*
 * Runs the purchase screen for cash-management fund products. It shows the product list in a
 * swipeable banner, fetches the available cash for the selected product's currency, and lets the
 * user type an amount. On each edit, a text watcher computes a tiered fee, clamps it to the
 * package minimum and maximum, and shows the total payable. An input filter, a keyboard-hide hook
 * and setNextStepStatus hold the amount between the minimum investment, the balance and
 * smallTarget, sharing currentPage, mBalance, mostBigBuyRate and mServiceChargeFee. The next
 * button runs a trade-restriction check and then a summary dialog, whose cancel callback logs in
 * with a trade token before orderFund sends the order.
 */
package com.bs.trade.financial.view.activity.cash

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.utils.LogUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.financial.helper.FinancialDialogHelper
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.bean.BuyFundCashResult
import com.bs.trade.financial.model.bean.FundCashApplyBean
import com.bs.trade.financial.model.bean.FundCashListResult
import com.bs.trade.financial.presenter.FundCashPresenter
import com.bs.trade.financial.view.widget.FundCashListView
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DialogFundCashApplyInfo
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.trade.net.asset.AssetManager
import com.tencent.bugly.crashreport.CrashReport

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_fund_cash_buy.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * Serves as presenter view, banner adapter, banner delegate and click listener at once, so the
 * presenter callbacks below land here and update the same fields the input handlers read.
 */
class FundCashBuyActivity : BaseActivity<FundCashPresenter>(), View.OnClickListener, BGABanner.Adapter<View, FundCashListResult.DataBean>,
        BGABanner.Delegate<View, FundCashListResult.DataBean>, FundCashListView {

    /**
     * Product id from the launch intent. When it is set, getFundCashList moves the banner to the
     * product whose productId matches; otherwise the balance is fetched for page 0.
     */
    private var startFundId: String? = null
    /**
     * True while the trade-password step is open, so setKeyBoardHide consumes the next
     * keyboard-hide event without reformatting the amount; cleared there or after login succeeds.
     */
    private var isShowPassWordEdit = false

    /**
     * Exclusive upper limit for one purchase: setKeyBoardHide and setNextStepStatus reject any
     * amount at or above it.
     */
    private var smallTarget = 1e8
    /**
     * Rate of the tier matched by the text watcher, rebuilt from buyRate on every non-empty edit.
     */
    private var feeRate = BigDecimal(0.0)//默认的费率

    /**
     * Index into mFundCashBeanList of the product whose currency, minimum and fee package drive
     * every calculation; changed by page selection and by the startFundId match.
     */
    private var currentPage = 0

    /**
     * 可用余额
     */
    private var mBalance: String = "0.00"

    /**
     * Total payable (amount plus fee) as a plain string; set back to zero when the field is
     * emptied.
     */
    private var mDueMoney = "0"
    /**
     * Reset to 0.0 before each tier lookup, so an amount below every tier's startAmount gets no
     * percentage fee.
     */
    private var buyRate: Double = 0.0
    /**
     * Minimum investment of the current product, used for the hint, for raising small amounts on
     * keyboard hide and for enabling the next button.
     */
    private var minPurchaseAmount: Double = 0.0
    /**
     * Read by FullySubscribed to back the fee out of the whole balance; setMostBigBuyRate leaves
     * it unchanged when no tier matches.
     */
    private var mostBigBuyRate: Double = 0.0//可用余额对应的最高申购费率
    /**
     * Assigned only by the text watcher after a complete fee calculation; showApplyInfo and
     * orderFund read it, so they rely on a non-empty input having been processed.
     */
    private lateinit var purchaseAmount: String //用户输入的和下单的申购余额
    /**
     * Total payable formatted by NumberFormatter; shown in the summary dialog.
     */
    private lateinit var theAmountDue: String
    /**
     * Two-decimal formatter for amounts; DecimalFormat rounds HALF_EVEN by default.
     */
    private var df = DecimalFormat("0.00")
    //用户输入的和下单的币种
    private lateinit var moneyType: String
    /**
     * Null until getFundCashList runs; several handlers dereference it with !!.
     */
    private var mFundCashBeanList: List<FundCashListResult.DataBean>? = null
    private lateinit var mFinancialManager: FinancialDialogHelper//dialog 封装类
    private var mServiceChargeFee: Double = 0.0

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_cash_buy
    }

    /**
     * Refreshes the fund account only when none is cached, forces an asset refresh, then requests
     * the product list, which arrives in getFundCashList.
     */
    override fun onLoadData() {
        val fundManager = AssetManager.getInstance()
        if (fundManager.getFundAccount() == null) {
            AssetManager.getInstance().refreshFundAccount()
        }
        AssetManager.getInstance().refreshAssets(true)
        if (presenter != null) {
            presenter.fetchFundCashList(this, 10, 1)
        }
    }

    /**
     * Needs a non-empty list in which each product has at least one fee package; an empty list
     * throws an index error here. Currency, minimum and hint come from currentPage before the
     * startFundId scan may move it, while the balance request, fee tip and tier rate come after.
     */
    override fun getFundCashList(fundCashListResult: FundCashListResult) {
        setState(IStateView.ViewState.SUCCESS)
        mFundCashBeanList = fundCashListResult.data

        //设置币种，最小金额
        moneyType = TradeHelper.getMoneyName(mFundCashBeanList!![currentPage].currency)
        minPurchaseAmount = mFundCashBeanList!![currentPage].minimumInvestment.toDouble()
        val mAmountWaringInfo = df.format(minPurchaseAmount)
        et_Purchase_amount_.hint = "请输入申购金额，" + mAmountWaringInfo + moneyType + "起"

        //设置申购列表
        banner_fund_cash.setData(R.layout.fund_cash_item_buy, mFundCashBeanList, null)
        banner_fund_cash.setAdapter(this)
        banner_fund_cash.setDelegate(this)

        // If several products match startFundId, the last one wins; with no match currentPage
        // keeps its value.
        mFundCashBeanList!!.forEachIndexed { index, dataBean ->
            if (startFundId == dataBean.productId) {
                currentPage = index
                banner_fund_cash.currentItem = currentPage
            }
        }
        tv_purchase_amount.text = "申购金额（$moneyType）"

        //获取余额信息
        if (AccountHelper.isAccountOpened()) {
            if (startFundId != null) {
                presenter.fetchFundBalance(mFundCashBeanList!![currentPage].currency)
            } else {
                presenter.fetchFundBalance(mFundCashBeanList!![0].currency)
            }
        } else {
            dismissWaiting()
            showBalanceInfo("0")
        }


        //设置提示语
        tv_feeMsg01.text = "1.申购订单提供撤销订单功能"
        tv_feeMsg02.text = "2." + getString(R.string.fund_tip_03)

        //设置费率信息
        val feePackageList = mFundCashBeanList!![currentPage].feePackages[0]
        if (feePackageList.feeMsg == null) {
            tv_feeMsg.visibility = View.INVISIBLE
        } else {
            tv_feeMsg.visibility = View.VISIBLE
            tv_feeMsg.text = "3.${feePackageList.feeMsg}"
        }
        val items = mFundCashBeanList!![currentPage].feePackages[0].items  //获取到费率
        //设置费率
        setMostBigBuyRate(items)
    }

    /**
     * 设置最高费率
     * @param items 手续费费率列表
     */
    private fun setMostBigBuyRate(items: List<FundCashListResult.DataBean.FeePackagesBean.ItemsBean>) {
        // Walks tiers from last to first and takes the first whose startAmount is at or below
        // mBalance, which assumes ascending startAmount. Example: tiers 0 at 1% and 1000 at 0.5%;
        // balance 5000 gives 0.005, balance 500 gives 0.01.
        for (i: Int in (items.size - 1) downTo 0) {
            if (mBalance.toDouble() >= items[i].startAmount.toDouble()) {
                mostBigBuyRate = items[i].feeRate.toDouble()
                break
            }
        }
    }

    /**
     * Binds one banner page: title with currency name, both dates converted from yyyy-MM-dd to
     * yy-MM-dd, the income rate colored through PriceColorHelper, and the latest NAV; view and
     * model are assumed non-null.
     */
    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: FundCashListResult.DataBean?, position: Int) {
        (itemView!!.findViewById<TextView>(R.id.tv_find_title_)!!).apply {
            text = "${model!!.productName}（${TradeHelper.getMoneyName(model.currency)}）"
        }

        (itemView.findViewById<TextView>(R.id.tv_7_day_income)!!).apply {
            text = "七日年化（${DateUtils.formatDate(model!!.incomeDate, "yyyy-MM-dd", "yy-MM-dd")}）"
        }

        (itemView.findViewById<TextView>(R.id.tv_7_day_income_)!!).apply {
            text = model!!.incomeRateDesc
            PriceColorHelper.applyPriceColor(this, model.incomeRate.toDouble(), true)
        }
        (itemView.findViewById<TextView>(R.id.tv_last_value_)!!).apply {
            text = "最新净值（${DateUtils.formatDate(model!!.latestNavDate, "yyyy-MM-dd", "yy-MM-dd")}）"
        }

        (itemView.findViewById<TextView>(R.id.tv_last_value)!!).apply {
            text = model!!.latestNavPrice.toString()
        }
    }

    /**
     * Opens the detail screen of the tapped product.
     */
    override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: FundCashListResult.DataBean?, position: Int) {
        //跳转到基金详情页
        FundCashDetailActivity.start(this, model?.productId)
    }

    /**
     * 设置输入框监听
     */
    private fun setEtListener() {
        // Every edit passes through filterInput, including the setText calls this class makes.
        val lengthfilter = InputFilter { source, start, end, dest, dstart, dend -> filterInput(source, start, end, dest, dstart, dend) }

        et_Purchase_amount_.filters = arrayOf(lengthfilter)

        // Recomputes fee and totals on each change, then re-evaluates the next button.
        et_Purchase_amount_.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val purchaseAmount: String = s.toString()
                    // Empty input restores the hint and placeholders and zeroes mDueMoney;
                    // mServiceChargeFee and purchaseAmount keep their last values.
                    if (purchaseAmount.isEmpty()) {
                        val mAmountWaringInfo = df.format(minPurchaseAmount)
                        et_Purchase_amount_.hint = "请输入申购金额，" + mAmountWaringInfo + moneyType + "起"
                        tv_service_charge_.text = resources.getString(R.string.place_holder)
                        tv_total_money_.text = resources.getString(R.string.place_holder)
                        mDueMoney = "0"
                        return
                    }
                    //获取到费率
                    val feePackageList = mFundCashBeanList!![currentPage].feePackages
                    val items = feePackageList[0].items

                    //输入框的结果
                    val mPurchasingAmount = BigDecimal(purchaseAmount)
                    //重置buyRate
                    buyRate = 0.0

                    // Same tier lookup as setMostBigBuyRate, applied to the typed amount. With
                    // tiers 0 at 1% and 1000 at 0.5%, amount 2000 gives buyRate 0.005.
                    for (i: Int in (items.size - 1) downTo 0) {
                        if (purchaseAmount.toDouble() >= items[i].startAmount.toDouble()) {
                            buyRate = items[i].feeRate.toDouble()
                            break
                        }
                    }
                    //这里计算的是全仓的最高费率
                    setMostBigBuyRate(items)
                    feeRate = BigDecimal(buyRate)
                    //手续费用 = 申购金额 * 买入费率
                    var serviceCharge = mPurchasingAmount.multiply(feeRate)

                    //服务费满足最小收费标准
                    if (feePackageList[0].minAmount != null) {
                        // A fee at or below the package minimum is raised to it: with minAmount 20
                        // the fee 10 becomes 20.
                        if (serviceCharge.toDouble() <= feePackageList[0].minAmount.toDouble()) {
                            serviceCharge = BigDecimal(feePackageList[0].minAmount)
                        }
                    }

                    //服务费满足最大收费标准
                    if (feePackageList[0].maxAmount != null) {
                        // The fee is clamped down to the package maximum and recorded in
                        // mServiceChargeFee.
                        if (serviceCharge.toDouble() >= feePackageList[0].maxAmount.toDouble()) {
                            serviceCharge = BigDecimal(feePackageList[0].maxAmount)
                            mServiceChargeFee = feePackageList[0].maxAmount.toDouble()
                        }
                    }
                    // Records the clamped fee for every non-empty input, so the balance checks in
                    // setNextStepStatus and setKeyBoardHide use the fee that is displayed.
                    mServiceChargeFee = serviceCharge.toDouble()

                    //设置手续费
                    tv_service_charge_.text = NumberFormatter.formatMoney(serviceCharge.toPlainString())

                    //实付金额 = 申购金额 + 服务费
                    val paidAmount = serviceCharge.add(mPurchasingAmount)
                    // Example: 2000 + 20 = 2020.
                    mDueMoney = paidAmount.toPlainString()
                    tv_total_money_.text = NumberFormatter.formatMoney(mDueMoney)
                    //下单参数
                    theAmountDue = NumberFormatter.formatMoney(mDueMoney)
                    // Stores the raw typed text, not a reformatted value, as the order amount.
                    this@FundCashBuyActivity.purchaseAmount = purchaseAmount
                } catch (e: Exception) {
                    // Any parse failure is reported to crash reporting and leaves the fee and
                    // total displays from the previous input.
                    CrashReport.postCatchedException(e)
                }

            }

            // Runs after onTextChanged, so the button check sees the freshly computed
            // mServiceChargeFee.
            override fun afterTextChanged(s: Editable) {
                setNextStepStatus()
            }
        })

        //软键盘收起时校正输入的金额
        KeyboardUtils.with(this).setOnKeyboardStateListener(object : KeyboardUtils.OnKeyboardStateListener {
            override fun onKeyboardShow() {
            }

            // The amount is corrected when the keyboard hides: raised to the minimum, switched to
            // the whole balance, or rounded to two decimals.
            override fun onKeyboardHide() {
                setKeyBoardHide()
            }
        })
    }

    /**
     * 输入最大值的限制
     */
    private fun filterInput(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
        //如果直接输入一个点
        if (dest.isEmpty()) {
            // A returned string replaces the typed text, so a lone leading dot becomes "0.".
            if (source == ".") {
                return "0."
            }
        }
        val newVal = dest.toString()
        // When the current text already has two decimals, edits at or after the point are dropped:
        // in 12.34 an edit at position 3 to 5 gives 5 - dstart < 3 and is rejected, while position
        // 2, before the dot, is allowed.
        val flo = newVal.split("\\.".toRegex()).toTypedArray()
        if (flo.size > 1 && flo[1].length == 2) {
            if (dest.length - dstart < 3) {
                return ""
            }

        }
        //已输入的金额超过可用余额时，返回“”
        if (newVal.isNotEmpty() && newVal.toDouble() > mBalance.toDouble()) {
            // Compares dest, the text before this edit: with balance 100 and text 99, typing 9 is
            // accepted and gives 999, after which further inserts are rejected. A deletion has an
            // empty source, so rejecting it still deletes.
            return ""
        }

        // Null keeps the edit as typed.
        return null
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        AssetManager.getInstance().setWidgetListener(this)

        mFinancialManager = FinancialDialogHelper()

        // Null when started through startWithoutFund.
        startFundId = intent.getStringExtra(INS_PRODUCT_ID)
        setNavBarDivVisible(false)
        setEtListener()

        // Toggling the agreement checkbox re-evaluates the next button.
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            setNextStepStatus()
        }

        tv_amount_all.setOnClickListener(this)

        tv_feeMsg.setOnClickListener(this)

        banner_fund_cash.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Switches product: updates currency and minimum, refetches the balance for the new
            // currency, and clears the field, which runs the watcher's empty branch to reset the
            // fee and total before the tip and tier rate are refreshed.
            override fun onPageSelected(position: Int) {
                currentPage = position
                moneyType = TradeHelper.getMoneyName(mFundCashBeanList!![currentPage].currency)
                minPurchaseAmount = mFundCashBeanList!![currentPage].minimumInvestment.toDouble()
                if (AccountHelper.isAccountOpened()) {
                    presenter.fetchFundBalance(mFundCashBeanList!![position].currency)
                } else {
                    dismissWaiting()
                    showBalanceInfo("0")
                }
                et_Purchase_amount_.setText("")

                val it = mFundCashBeanList!![currentPage].feePackages[0] //获取到费率
                if (it.feeMsg == null) {
                    tv_feeMsg.visibility = View.INVISIBLE
                } else {
                    tv_feeMsg.visibility = View.VISIBLE
                    tv_feeMsg.text = "3.${it.feeMsg}"
                }
                //设置费率
                val items = mFundCashBeanList!![currentPage].feePackages[0].items
                setMostBigBuyRate(items)
                val mAmountWaringInfo = df.format(minPurchaseAmount)
                et_Purchase_amount_.hint = "请输入申购金额，" + mAmountWaringInfo + moneyType + "起"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //同意协议
        val spannableString = SpannableStringBuilder("同意《基金申购协议》与《风险披露》并授权远帆使用个人签名用于基金申购")

        //设置文字的前景色
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#2B98EC")), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The ranges 2–10 and 11–17 cover the two bracketed document titles; each gets a color
        // span and a clickable span that opens the matching page.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#2B98EC")), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AccountPageLauncher.openFundAgreement(this@FundCashBuyActivity)
            }

            // Link color, no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AccountPageLauncher.openFundCashRisk(this@FundCashBuyActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the clickable spans would receive no taps.
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        tv_protocol.text = spannableString

        // Taps within one second of the last accepted tap are dropped; each accepted tap runs the
        // presenter's trade-restriction check, and its callback opens the summary dialog.
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(tv_next_step)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Void> {
                    presenter.checkTradeRestriction(this, object : RefreshCallback {
                        override fun onPullRefresh() {
                            showApplyInfo()
                        }
                    })
                }))

        //初始化状态
        setState(IStateView.ViewState.LOADING)
    }

    /**
     * Does nothing while the list is null. The order is placed from the dialog's onCancel callback
     * after requireLogin and loginWithTradeToken succeed; onConfirm does nothing.
     */
    private fun showApplyInfo() {
        if (mFundCashBeanList == null) return

        val data = FundCashApplyBean(
                mFundCashBeanList!![currentPage].productName,
                "应付金额（$moneyType）",
                theAmountDue,
                "申购金额：$purchaseAmount"
        )

        DialogFundCashApplyInfo().let {
            it.setViewData(data)
            it.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
                override fun onCancel() {
                    val loginHelper = TradeLoginHelper.create(this@FundCashBuyActivity)
                    loginHelper.requireLogin(object : LoadCallback {
                        override fun onLoad() {
                            // Marks the password step so the keyboard hide it causes is ignored by
                            // setKeyBoardHide.
                            isShowPassWordEdit = true
                            loginHelper.loginWithTradeToken(object : LoadCallback {
                                override fun onLoad() {
                                    isShowPassWordEdit = false
                                    // First attempt, so isRepeatOrder is false; the timeout dialog
                                    // retries with true.
                                    orderFund(false)
                                }
                            }, true)
                        }

                    })
                }

                override fun onConfirm() {

                }
            })
            it.show(supportFragmentManager, "DialogFundCashApplyInfo")
        }

    }

    /**
     * 键值盘隐藏
     */
    private fun setKeyBoardHide() {

        if (isShowPassWordEdit) {
            isShowPassWordEdit = false
            return
        }

        try {
            val purchaseAmount = getOrderAmount()
            // Checks run in order: too large only shows a toast; below the minimum is raised to it
            // with a notice; amount plus current fee above the balance switches to
            // FullySubscribed; otherwise the amount is rounded to two decimals. With minimum 100,
            // input 50 becomes 100.00.
            if (purchaseAmount.toDouble() >= smallTarget) {
                ToastUtil.showToast(getString(R.string.no_more_than_one_billion))
                return
            }
            if (!TextUtils.isEmpty(purchaseAmount)) {
                if (BigDecimal(purchaseAmount).compareTo(BigDecimal(minPurchaseAmount)) < 0) {
                    //当输入的金额小于最小投资金额时，自动改为最小投资金额
                    val minMoney = df.format(minPurchaseAmount)
                    fixAmount(minMoney, true)
                } else if (BigDecimal(purchaseAmount).compareTo(BigDecimal(minPurchaseAmount)) >= 0) {
                    // Example: input 1000, fee 10 and balance 1005 give 1010 > 1005, so the whole
                    // balance is subscribed instead.
                    if (purchaseAmount.toDouble() + mServiceChargeFee > mBalance.toDouble()) {
                        //当输入的金额加手续费超过可用余额时，改为全部申购
                        FullySubscribed()
                    } else {
                        //保留两位小数显示按键消失后的金额
                        val amount = df.format(purchaseAmount.toDouble())
                        fixAmount(amount, false)
                    }
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    /**
     * 获取输入框的内容
     */
    private fun getOrderAmount(): String {
        return et_Purchase_amount_.text.toString()
    }

    /**
     * 根据条件修改输入框中的金额
     */
    private fun fixAmount(modifyAmount: String, showNotice: Boolean) {
        // setText re-runs the filter and the watcher; the cursor is then moved to the end.
        et_Purchase_amount_.setText(modifyAmount)
        et_Purchase_amount_.setSelection(modifyAmount.length)
        if (showNotice) {
            ToastUtil.showToastResId(R.string.error_amount)
        }
    }

    /**
     * 设置按钮状态
     */
    private fun setNextStepStatus() {
        // Each failed check disables the button and returns; any exception, such as an unparseable
        // amount, also disables it.
        try {
            if (TextUtils.isEmpty(mBalance)) {
                LogUtils.w("tag_fund_apply : data not init complete!")
                tv_next_step.isEnabled = false
                return
            }
            if (TextUtils.isEmpty(getOrderAmount())) {
                LogUtils.w("tag_fund_apply : apply money is empty!")
                tv_next_step.isEnabled = false
                return
            }

            if (!cb.isChecked) {
                LogUtils.w("tag_fund_apply : not agree protocol!")
                tv_next_step.isEnabled = false
                return
            }
            // An explicit 0.00 is refused even when the minimum is zero.
            if (!BigDecimalUtils.isGreaterOrEqual(getOrderAmount(), minPurchaseAmount.toString()) || getOrderAmount() == "0.00") {
                LogUtils.w("tag_fund_apply : input money less than minApplyMoney!")
                tv_next_step.isEnabled = false
                return
            }

            val purchaseAmount = getOrderAmount().toDouble() + mServiceChargeFee
            // The sum is rounded to two decimals before comparing: 1000 + 5.004 formats to
            // 1005.00, which passes a balance of 1005.
            val amount = df.format(purchaseAmount)
            if (amount.toDouble() > mBalance.toDouble()) {
                tv_next_step.isEnabled = false
                return
            }

            //申购金额不小于一个亿
            if (getOrderAmount().toDouble() >= smallTarget) {
                tv_next_step.isEnabled = false
                return
            }
            tv_next_step.isEnabled = true
        } catch (e: Exception) {
            tv_next_step.isEnabled = false
        }
    }

    /**
     * 申购基金
     */
    private fun orderFund(isRepeatOrder: Boolean) {
        // The waiting indicator is dismissed in buyFundCashSuccess; the current product is ordered
        // with the stored purchaseAmount text.
        showWaiting("", true)
        mFundCashBeanList!![currentPage].let {
            presenter.buyFund(
                    this,
                    it.productId,
                    it.currency,
                    purchaseAmount,
                    isRepeatOrder
            )
        }
    }

    /**
     * 申购成功回调，包含订单id
     * 更新持仓page
     */
    override fun buyFundCashSuccess(t: BuyFundCashResult) {
        // Posts IntPair(11, 0) on EventBus, opens order details unless the stop_to_order_details
        // preference is true, then closes this screen.
        dismissWaiting()
        EventBus.getDefault().post(IntPair(11, 0))
        if (!UserPrefs.getCommonBoolean("stop_to_order_details", false)) {
            FundCashOrderDetailActivity.startApplyActivity(this, t.orderNo, 2)
        }
        //关闭申购界面
        finish()
    }

    override fun onBalanceInfoSuccess(balance: String) {
        // A balance that formats to 0.00 also writes 0.00 into the field.
        val amount = df.format(balance.toDouble())
        if (amount == "0.00") {
            et_Purchase_amount_.setText("0.00")
        }

        LogUtils.i("dev:" + "获取可用金额")
        // Stores the balance, refreshes the highest-tier rate for the current product, then
        // re-sets the amount so the watcher and button check run again against the new balance.
        showBalanceInfo(ObjectConverter.toStringOrZero(balance))
        setMostBigBuyRate(mFundCashBeanList!![currentPage].feePackages[0].items)
        //重新设置了余额，需要重新设置下订单金额
        reSetOrderAmount()
        dismissWaiting()
    }

    override fun onBalanceInfoFailed() {
        // FullySubscribed looks for this exact text and then shows a toast instead of filling the
        // field.
        tv_account_value.text = "--"
        dismissWaiting()
        ToastUtil.showToast(resources.getString(R.string.get_balance_fail))
    }

    /**
     * 重置下单金额，用于条件判断
     */
    private fun reSetOrderAmount() {
        // Writing the same text back fires the watcher and afterTextChanged again; empty input is
        // left alone.
        if (!TextUtils.isEmpty(getOrderAmount()) && et_Purchase_amount_ != null) {
            et_Purchase_amount_.setText(getOrderAmount())
            et_Purchase_amount_.setSelection(getOrderAmount().length)
        }
    }

    private fun showBalanceInfo(balance: String) {
        // The only assignment of mBalance; the currency label and available-cash text are
        // refreshed with it.
        mBalance = balance
        val moneyType = TradeHelper.getMoneyName(mFundCashBeanList!![currentPage].currency)
        tv_purchase_amount.text = "申购金额（$moneyType）"
        tv_account_value.text = "可用现金${NumberFormatter.formatMoney(mBalance)}$moneyType"
    }


    /**
     * Returns without fetching while the product list has not arrived.
     */
    override fun onAssetDataLoadSuccess() {
        LogUtils.i("dev:" + "现金宝申购页面刷新资产信息")
        // Fetches the balance for the currency of the product page being shown.
        val list = mFundCashBeanList ?: return
        presenter.fetchFundBalance(list[currentPage].currency)
    }

    override fun onClick(v: View?) {
        // Only tv_amount_all has a branch here.
        when (v) {
            tv_amount_all -> {
                FullySubscribed()
            }
        }
    }

    /**
     * 全部申购
     */
    private fun FullySubscribed() {
        // Fills the field with the largest amount whose fee fits in the balance. A zero balance
        // writes 0.00, and a failed balance load only shows a toast.
        if (NumberFormatter.formatMoney(mBalance) == "0.00") {
            et_Purchase_amount_.setText("0.00")
            return
        }

        if (tv_account_value.text == "--") {
            ToastUtil.showToast(resources.getString(R.string.get_balance_fail))
            return
        }

        val minAmount = mFundCashBeanList!![currentPage].feePackages[0].minAmount
        val maxAmount = mFundCashBeanList!![currentPage].feePackages[0].maxAmount

        var serviceCharge = 0.0
        var purchaseAmount = 0.0
        // Shows the whole balance as the total, as plain Double text.
        tv_total_money_.text = mBalance.toDouble().toString()
        // Backs the fee out of the balance at mostBigBuyRate: balance 1005 at 0.005 gives 1005 /
        // 1.005 = 1000 and a fee of 5.
        purchaseAmount = mBalance.toDouble() / (1 + mostBigBuyRate)

        //将手续费赋值
        serviceCharge = mBalance.toDouble() - purchaseAmount

        //设置手续费
        if (minAmount != null && serviceCharge <= minAmount.toDouble() && serviceCharge >= 0) {
            // Fee clamped to the package limits, then the amount becomes the balance minus the
            // fee: with minAmount 20 the fee 5 becomes 20 and the amount 985.
            serviceCharge = minAmount.toDouble()
        }
        if (maxAmount != null && serviceCharge >= maxAmount.toDouble()) {
            serviceCharge = maxAmount.toDouble()
        }

        purchaseAmount = mBalance.toDouble() - serviceCharge
        tv_service_charge_.text = df.format(serviceCharge).toString()
        // Stored so that setNextStepStatus and setKeyBoardHide add this fee to the typed amount
        // when checking it against the balance. This method and the text watcher set it for the
        // current input.
        mServiceChargeFee = serviceCharge.toDouble()
        // Setting the text normally runs the watcher, which recomputes the fee from the tier for
        // the new amount and overwrites mServiceChargeFee and the displays.
        et_Purchase_amount_.setText(df.format(purchaseAmount))
        et_Purchase_amount_.setSelection(df.format(purchaseAmount).length)
    }

    /**
     * Sticky subscription: a Sentinel event, including a sticky one posted earlier, reloads the
     * account, assets and product list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(@SuppressWarnings("UnusedParameters") sentinel: Sentinel) {
        onLoadData()
    }


    /**
     * Order timeout: the retry button calls orderFund with isRepeatOrder true; cancel only closes
     * the dialog.
     */
    override fun onTimeOutException() {
        CustomDialogBuilder(this).setTitleRes(R.string.order_time_out).setMessageRes(R.string.order_time_out_des)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry_order,
                        DialogInterface.OnClickListener { _, _ ->
                            orderFund(true)
                        }).show()
    }

    override fun onOtherException(message: String?) {
        // Other order errors are shown through FinancialDialogHelper.
        mFinancialManager.showErrorDialog(this, message)
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {
        private const val INS_PRODUCT_ID = "FundId"

        /**
         * Puts the product id under INS_PRODUCT_ID for initLayout to read; null means no
         * preselected product.
         */
        fun startWithFundId(context: Context, fundId: String?) {
            val i = Intent(context, FundCashBuyActivity::class.java)
            i.putExtra(INS_PRODUCT_ID, fundId)
            context.startActivity(i)
        }

        fun startWithoutFund(context: Context) {
            startWithFundId(context, null)
        }
    }

}
