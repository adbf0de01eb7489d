/*
 * Runs a redeem screen for a cash fund position that arrives as a JSON string in the launch
 * intent. initLayout parses the position, values it as available shares times latest NAV, and then
 * starts three presenter loads. Their callbacks fill in the minimum redemption, the daily cap, the
 * fee tip and the trade notice. The amount field is recalculated on every keystroke and clamped to
 * those limits when the keyboard hides. The confirm button opens an order dialog, which submits
 * through the presenter; timeout, success and error callbacks come back to this activity.
 */
package com.bs.trade.financial.view.activity.cash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.financial.helper.FinancialDialogHelper
import com.bs.trade.financial.helper.FundCashHelper
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.financial.model.bean.FundCashPositionListDataBean
import com.bs.trade.financial.model.bean.FundCashRiskConfigResult
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean
import com.bs.trade.financial.presenter.FundCashPresenter2
import com.bs.trade.financial.view.FundCashDetailView2
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.ExtendedLoadCallback
import com.bs.trade.main.callback.FundCashConfigCallback
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.FontTextView
import com.google.gson.Gson
import com.jakewharton.rxbinding.view.RxView
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sdk25.coroutines.onClick
import rx.android.schedulers.AndroidSchedulers

class FundCashRedeemActivity : BaseActivity<FundCashPresenter2>(), FundCashDetailView2, FundCashConfigCallback {

    /**
     * Parsed in initLayout and used read-only afterwards; its productId and currency are sent with
     * every load and redeem request.
     */
    private var mPositionInfo: FundCashPositionListDataBean? = null
    /**
     * When true, doRedeem sends "1" as the amount instead of the field text. Only the redeem-all
     * button and dealTextChange set it; onTextChanged clears it for any amount that differs from
     * the whole position.
     */
    private var redeemAll = false
    /**
     * Position value, computed as availableShare × latestNavPrice. For example, 100.5 shares at
     * 1.02 gives 102.51.
     */
    private var mPositionAmount = BigDecimal(0)
    /**
     * Stays zero until onDetailInfo arrives, so no amount is raised to a minimum before then.
     */
    private var mMinimumRedemption = BigDecimal(0)
    /**
     * Set by onRiskConfigInfo only for USD or HKD positions; for any other currency it keeps its
     * previous value.
     */
    private var mDayAccountMaxRedemption = BigDecimal(0)

    /**
     * Must be assigned before onFundCashConfigSuccess reads makeUpEnable, which is why
     * onRiskConfigInfo stores it before calling fetchFundCashConfig.
     */
    private lateinit var configResult: FundCashRiskConfigResult

    override fun initLayout(view: View) {
        super.initLayout(view)
        val strPositionBean = intent.extras?.getString("position_detail_bean")
        // A missing or empty extra closes the screen, because every later step needs the position.
        if (TextUtils.isEmpty(strPositionBean)) {
            finish()
            return
        }
        // Malformed JSON or a non-numeric share or NAV string throws here, and the screen closes
        // instead of showing a zero value.
        try {
            mPositionInfo = Gson().fromJson(strPositionBean, FundCashPositionListDataBean::class.java)
            mPositionAmount = BigDecimal(mPositionInfo?.availableShare).multiply(
                BigDecimal(
                    mPositionInfo?.latestNavPrice
                )
            )
        } catch (e: Exception) {
            finish()
            return
        }
        if (mPositionInfo == null) {
            return
        }
        initView()
        setEtListener()
        // Shown before loading starts; in this activity it is dismissed only by the error and
        // redeem callbacks.
        showWaiting("", true)
        onLoadData()
    }

    private fun initView() {
        // throttleFirst ignores repeat taps within one second, so a double tap cannot open two
        // order dialogs.
        addSubscription(
            RxView.clicks(findViewById<View>(R.id.tvSure)!!).throttleFirst(
                1,
                TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                doRedeem(false)
            })
        )
        val tvRedeemAll = findViewById<TextView>(R.id.tvRedeemAll)!!
        tvRedeemAll.onClick {
            try {
                // The button does nothing for an empty or zero position.
                if (BigDecimal(getFormatPositionAmount()).compareTo(BigDecimal(0)) > 0) {
                    // The flag is set before setText. The watcher sees text equal to the full
                    // position and returns before clearing the flag, so it survives the update.
                    redeemAll = true
                    findViewById<EditText>(R.id.etOrderAmount)!!.setText(getFormatPositionAmount())
                    findViewById<EditText>(R.id.etOrderAmount)!!.setSelection(getFormatPositionAmount().length)
                    findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
        val tvOrderLimit = findViewById<TextView>(R.id.tvOrderLimit)!!
        // Uses the position value computed in initLayout, so the limit label is correct before any
        // network data arrives.
        tvOrderLimit.text = String.format(
            getString(R.string.fund_public_redeem_amount_limit),
            NumberFormatter.formatShortString(getFormatPositionAmount()),
            TradeFormatUtils.getCurrencyNameByCode(mPositionInfo?.currency)
        )
        val tvName = findViewById<TextView>(R.id.tvName)!!
        tvName.text = mPositionInfo?.productName
    }

    private fun setEtListener() {
        findViewById<EditText>(R.id.etOrderAmount)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Fee and arrival are refreshed for every change, including the programmatic ones
                // below, which run this method again.
                val strCent = charSequence.toString()
                setFeeAndArrivalAmount(strCent)
                // Text that equals the whole position leaves redeemAll untouched. This keeps the
                // flag set by the redeem-all button.
                if (!TextUtils.isEmpty(charSequence) && strCent.toBigDecimalOrNull()?.compareTo(
                        BigDecimal(getFormatPositionAmount())
                    ) == 0
                ) {
                    return
                }
                redeemAll = false
                // keep at most two decimal places
                if (!TextUtils.isEmpty(charSequence) && charSequence.contains(".") && strCent.length - 1 - charSequence.indexOf(".") > 2) {
                    val str = strCent.substring(0, charSequence.indexOf(".") + 3)
                    findViewById<EditText>(R.id.etOrderAmount)!!.setText(str)
                    findViewById<EditText>(R.id.etOrderAmount)!!.setSelection(str.length)
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        KeyboardUtils.with(this).setOnKeyboardStateListener(object : KeyboardUtils.OnKeyboardStateListener {
            @SuppressLint("SetTextI18n")
            override fun onKeyboardShow() {
                // Confirm stays disabled while editing, so an amount that has not been validated
                // cannot be submitted.
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = false
            }

            @SuppressLint("SetTextI18n")
            override fun onKeyboardHide() {
                // dealTextChange may rewrite the field. setFeeAndArrivalAmount then runs on the
                // final text, and its enabled state is the last one written.
                dealTextChange(getOrderAmount())
                setFeeAndArrivalAmount(getOrderAmount())
            }
        })
    }

    /**
     * 补全等处理
     */
    @SuppressLint("SetTextI18n")
    private fun dealTextChange(amountStr: String) {
        try {
            // Checks run in this order: full position, below minimum, above position, above daily
            // cap. Only the first match applies. For example, with position 5000, minimum 100 and
            // cap 2000, an input of 3000 passes the first three checks and is replaced by the cap.
            if (TextUtils.isEmpty(amountStr)) {
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = false
                return
            }
            // Text such as "." throws here; it is only logged, and the button state is left as it
            // was.
            val money = BigDecimal(amountStr)
            //等于总金额
            if (money.compareTo(BigDecimal(getFormatPositionAmount())) == 0) {
                redeemAll = true
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
                return
            }
            //小于最小赎回
            if (money.compareTo(mMinimumRedemption) < 0) {
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
                // The replacement text goes back through the text watcher, which recalculates fee
                // and arrival for the new amount.
                val retStr = NumberFormatter.format(mMinimumRedemption.toPlainString(), 2, 2)
                findViewById<EditText>(R.id.etOrderAmount)!!.setText(retStr)
                findViewById<EditText>(R.id.etOrderAmount)!!.setSelection(retStr.length)
                ToastUtil.showToast(ResUtils.getString(R.string.redeem_amount_not_enough))
                return
            }
            //大于总金额
            if (money.compareTo(BigDecimal(getFormatPositionAmount())) > 0) {
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
                val formatPositionAmount = getFormatPositionAmount()
                findViewById<EditText>(R.id.etOrderAmount)!!.setText(formatPositionAmount)
                findViewById<EditText>(R.id.etOrderAmount)!!.setSelection(formatPositionAmount.length)
                ToastUtil.showToast(ResUtils.getString(R.string.redeem_amount_over))
                return
            }
            //大于单日赎回上限
            if (money.compareTo(mDayAccountMaxRedemption) > 0) {
                findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
                val retStr = NumberFormatter.format(mDayAccountMaxRedemption.toPlainString(), 2, 2)
                findViewById<EditText>(R.id.etOrderAmount)!!.setText(retStr)
                findViewById<EditText>(R.id.etOrderAmount)!!.setSelection(retStr.length)
                ToastUtil.showToast(ResUtils.getString(R.string.redeem_amount_over_limit))
                return
            }
            findViewById<TextView>(R.id.tvSure)!!.isEnabled = true
        } catch (e: Exception) {
            LogUtils.log("dealTextChange " + e.message)
        }
    }

    /**
     * Empty text shows placeholders and disables confirm; otherwise fee and net amount come from
     * the presenter.
     */
    private fun setFeeAndArrivalAmount(amountStr: String) {
        if (TextUtils.isEmpty(amountStr)) {
            findViewById<FontTextView>(R.id.tvRedeemFee)!!.text = ResUtils.getString(R.string.place_holder)
            findViewById<FontTextView>(R.id.tvArrivalAmount)!!.text = ResUtils.getString(R.string.place_holder)
            findViewById<TextView>(R.id.tvSure)!!.isEnabled = false
            return
        }
        val fee = presenter.calcFee(amountStr)
        findViewById<FontTextView>(R.id.tvRedeemFee)!!.text = NumberFormatter.formatShortString(fee)
        val arrival = presenter.calcNetAmount(fee, amountStr)
        findViewById<FontTextView>(R.id.tvArrivalAmount)!!.text = NumberFormatter.formatShortString(arrival)
        // Confirm is enabled only when the presenter returns a non-empty net amount above zero. An
        // amount consumed entirely by the fee therefore cannot be submitted.
        findViewById<TextView>(R.id.tvSure)!!.isEnabled = !TextUtils.isEmpty(arrival) && BigDecimal(arrival).compareTo(
            BigDecimal(
                0
            )
        ) > 0
    }

    private fun getFormatPositionAmount(): String {
        val amount = mPositionAmount.toPlainString()
        // The position is passed through NumberFormatter.format with arguments 2, 2. The same
        // string is used for comparisons, the limit label and the redeem-all fill, so they stay
        // consistent.
        return if (TextUtils.isEmpty(amount)) "0" else NumberFormatter.format(amount, 2, 2)
    }

    private fun getOrderAmount(): String {
        val text = findViewById<EditText>(R.id.etOrderAmount)!!
        return text.text.toString()
    }

    private fun doRedeem(isRetry: Boolean) {
        // The request is sent only from the dialog's onLoad callback, after the user confirms in
        // it.
        FinancialDialogHelper().showOrderDialog(this, object : ExtendedLoadCallback {
            override fun onLoad() {
                showWaiting(null, false)
                // A full redemption sends the literal "1" with redeemAll true, not the displayed
                // amount.
                if (redeemAll) {
                    presenter.confirmRedeem(
                        this@FundCashRedeemActivity,
                        mPositionInfo?.productId,
                        "1",
                        mPositionInfo?.currency,
                        redeemAll,
                        isRetry
                    )
                } else {
                    presenter.confirmRedeem(
                        this@FundCashRedeemActivity,
                        mPositionInfo?.productId,
                        getOrderAmount(),
                        mPositionInfo?.currency,
                        redeemAll,
                        isRetry
                    )
                }
            }

            override fun onRetry() {

            }
        })
    }

    override fun onLoadData() {
        // The three requests are issued together. The screen reacts to whichever callback arrives,
        // in any order.
        presenter.loadFundAccount(this)
        presenter.loadRiskConfig(this, mPositionInfo?.productId)
        presenter.loadDetail(this, mPositionInfo?.productId)
    }

    @SuppressLint("SetTextI18n")
    override fun onDetailInfo(fundDetail: FundCashDetailResult) {
        try {
            // A non-numeric minimumRedemption throws here; it is logged, and the hint and fee tip
            // are not updated.
            mMinimumRedemption = BigDecimal(fundDetail.minimumRedemption)
            val text = findViewById<EditText>(R.id.etOrderAmount)!!
            text.hint = String.format(
                getString(R.string.fund_public_minimum_redemption_amount),
                NumberFormatter.formatShortString(fundDetail.minimumRedemption)
            )
            // Only fee packages with tradeType 2 are considered, and only the first match's
            // message is shown; with none, the tip is hidden.
            val list: List<FundCashDetailResult.FeePackagesBean> =
                fundDetail.feePackages.filter { it.tradeType == 2 }
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tvFeeTip)!!.visibility = View.GONE
                return
            }
            val bean = list[0]
            findViewById<TextView>(R.id.tvFeeTip)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFeeTip)!!.text = bean.feeMsg
        } catch (e: Exception) {
            LogUtils.log(e.message)
        }
    }

    override fun onDetailInfoError(e: Throwable) {
        dismissWaiting()
        ToastUtil.showToast(e.message)
    }

    /**
     * Besides the daily cap, this starts the trade-config fetch, whose result arrives in
     * onFundCashConfigSuccess.
     */
    override fun onRiskConfigInfo(configResult: FundCashRiskConfigResult) {
        try {
            this.configResult = configResult
            FundCashHelper.fetchFundCashConfig(this)
            if ("USD" == mPositionInfo?.currency) {
                mDayAccountMaxRedemption = BigDecimal(configResult.dayAccountUsdMaxRedemption)
            } else if ("HKD" == mPositionInfo?.currency) {
                mDayAccountMaxRedemption = BigDecimal(configResult.dayAccountMaxRedemption)
            }
            findViewById<TextView>(R.id.tvAmountTip)!!.visibility = View.VISIBLE
            // The tip shows the cap as it stands after the currency branch, formatted in the
            // position's currency.
            findViewById<TextView>(R.id.tvAmountTip)!!.text = String.format(
                getString(R.string.fund_cash_redeem_amount_tip),
                NumberFormatter.formatShortString(mDayAccountMaxRedemption.toPlainString()),
                TradeFormatUtils.getCurrencyNameByCode(mPositionInfo?.currency)
            )
        } catch (e: Exception) {
            LogUtils.log(e.message)
        }
    }

    override fun onRiskConfigError(e: Throwable) {
        dismissWaiting()
        ToastUtil.showToast(e.message)
    }

    override fun onRedeemSuccess(redeemResultBean: FundCashOrderBean) {
        dismissWaiting()
        // Opens the order detail with the new order number and type 2, then closes this screen so
        // it cannot be submitted again.
        FundCashOrderDetailActivity.startRedeemActivity(this, redeemResultBean.orderNo, 2)
        finish()
    }

    override fun onRedeemTimeOut() {
        dismissWaiting()
        // The dialog cannot be dismissed by tapping outside. Retry reopens the order dialog with
        // isRetry true, which is passed through to confirmRedeem.
        CustomDialogBuilder(this)
            .setTitleRes(R.string.order_time_out)
            .setMessageRes(R.string.order_time_out_des)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.retry_order) { dialog, which ->
                doRedeem(true)
            }
            .show()
    }

    override fun onRedeemOtherError() {
        dismissWaiting()
    }

    @SuppressLint("SetTextI18n")
    override fun onFundCashConfigSuccess(fundCashTradeConfigBean: FundCashTradeConfigBean?) {
        val tvTip = findViewById<TextView>(R.id.tvTip)!!
        // Reads the lateinit field; this relies on onRiskConfigInfo having assigned it before it
        // started the fetch.
        if (configResult.makeUpEnable) {
            val format = ResUtils.getString(R.string.fund_cash_redeem_tip_make_up)
            tvTip.text = String.format(format, fundCashTradeConfigBean?.tradeConfirmTime)
        } else {
            tvTip.text = ResUtils.getString(R.string.fund_cash_redeem_tip)
        }
    }

    companion object {
        /**
         * 启动该页面
         */
        @JvmStatic
        fun startActivity(context: Context, PositionInfo: String) {
            // The string is stored under "position_detail_bean" and must be JSON that Gson can
            // parse into FundCashPositionListDataBean, or initLayout closes the screen.
            val intent = Intent(context, FundCashRedeemActivity::class.java)
            intent.putExtra("position_detail_bean", PositionInfo)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_cash_redeem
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
}
