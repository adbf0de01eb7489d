package com.bs.trade.trade.view.activity

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.utils.LogUtils
import com.tellabex.common.utils.NullUtils
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.EnableAmountBuyBean
import com.bs.trade.main.bean.EntrustNoticeBean
import com.bs.trade.main.bean.WarrantEntrustNoticeBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.TradeHelper
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DialogOrderView
import com.bs.trade.main.view.widget.DialogWarrantOrderView
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.OrderAmountPopup
import com.bs.trade.trade.presenter.EntrustPresenter
import com.bs.trade.trade.view.OrderView
import com.tencent.bugly.crashreport.CrashReport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class TradeModifyActivity : BaseActivity<EntrustPresenter>(), OrderAmountPopup.AmountCallback, OrderView {

    private lateinit var mStockCode: String

    private var mSecType = -1

    private var mIsDark: Boolean = false

    private var mBuyUnit: String = ""
    private var mMarketType: MarketType? = null

    private var mMarginBuyCount: String = ""

    private var mCashBuyCount: String = ""
    /**
     * 未格式化的
     */
    private var mCashBuyCountNotValid: String = ""

    private var orderView: DialogOrderView? = null
    private var orderDialog: AlertDialog? = null

    private var isFirstLoadMaxEnable: Boolean = true

    private fun getMaxBuyEnableAmount() {
        // Without a price no enable-amount query is made, and the labels keep their previous text.
        if (TextUtils.isEmpty(getEntrustPrice())) {
            return
        }
        val fundAccountBean = presenter?.getFundAccount()

        presenter?.queryEnableAmountBuy(fundAccountBean?.cash_account,fundAccountBean?.cash_account_type, mStockCode, getOrderPrice())
    }

    private fun getOrderPrice(): String {
        var entrustPrice = getEntrustPrice()
        // A market order has no limit price, so "市价" or an empty price is sent as "0" for the
        // enable-amount query.
        if(TextUtils.isEmpty(entrustPrice) || "市价" == entrustPrice){
            entrustPrice = "0"
        }
        return entrustPrice ?:"0"
    }

    override fun populateEnableAmountBuy(enableAmountBuyBean: EnableAmountBuyBean?) {
        isFirstLoadMaxEnable = false
        // A missing cash_enable_amount counts as "0" before TradeHelper trims it to a valid amount
        // for mBuyUnit. The untrimmed value is kept separately in mCashBuyCountNotValid.
        val cashCount = TradeHelper.getValidAmount(mMarketType, NullUtils.null2ZeroStr(enableAmountBuyBean?.cash_enable_amount), mBuyUnit)
        mCashBuyCount = cashCount
        mCashBuyCountNotValid = NullUtils.null2ZeroStr(enableAmountBuyBean?.cash_enable_amount)


        // In modify mode only buy-order modifications show enable amounts. A modify-sell leaves
        // tvCashOrSellEnable as it is.
        if (isModifyOrder()) {
            if(isModifyBuyOrder()){
                if(!isCashAccount()){
                    val marginCount = TradeHelper.getValidAmount(
                            mMarketType, NullUtils.null2ZeroStr(enableAmountBuyBean?.margin_enable_amount), mBuyUnit)
                    mMarginBuyCount = marginCount
                    findViewById<FontTextView>(R.id.tvModifyMarginEnable).text = String.format(getString(R.string.trade_margin_enable), mMarginBuyCount, getUnitName())
                }
                findViewById<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_cash_enable), mCashBuyCount, getUnitName())
            }
        } else{
            // A cash account has no margin, so the margin label shows "-" and mMarginBuyCount is
            // forced to "0" for later checks.
            if(isCashAccount()){
                findViewById<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
                mMarginBuyCount = "0"
            }else{
                val marginCount = TradeHelper.getValidAmount(
                        mMarketType, NullUtils.null2ZeroStr(enableAmountBuyBean?.margin_enable_amount), mBuyUnit)
                mMarginBuyCount = marginCount

                // In dark mode the computed counts are still stored in mMarginBuyCount and
                // mCashBuyCount, but the labels show "-".
                if(mIsDark){
                    findViewById<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
                }else{
                    findViewById<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), mMarginBuyCount, getUnitName())

                }
            }

            if(mIsDark){
                findViewById<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
            }else{
                findViewById<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), mCashBuyCount, getUnitName())
            }
        }
    }
    override fun refreshOrderView() {
        orderView?.setCashEnableAmount(getCashEnableAmount())
    }

    override fun onEnableAmountBuyError() {
        // On error the labels show "-" while the previously stored counts stay unchanged.
        if (isModifyOrder()) {
            findViewById<FontTextView>(R.id.tvModifyMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
            findViewById<FontTextView>(R.id.tvCashOrSellEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        } else {
            findViewById<FontTextView>(R.id.tvMarginEnable).text = String.format(getString(R.string.trade_margin_enable), "-", "-")
            findViewById<FontTextView>(R.id.tvCashEnable).text = String.format(getString(R.string.trade_cash_enable), "-", "-")
        }
    }

    override fun hideInput() {
        KeyboardUtils.hideKeyboard(this)
    }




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





    override fun showEntrustSellNoticeDialog(entrustNoticeBean: EntrustNoticeBean?) {
        CustomDialogBuilder(this)
                .setTitleText(entrustNoticeBean?.title)
                .setCustomView(DialogOrderView(this).apply {
                    if (mIsDark) {
                        setDarkMode(true)
                    } else {
                        setDarkMode(false)
                    }
                    setEntrustNoticeBean(entrustNoticeBean)
                })
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.trade_btn_sell_confirm, DialogInterface.OnClickListener { _, _ ->
                    LogUtils.log("tag_trade_modify : click detailDialog entrust confirm-sell")
                    // Dark trading takes precedence over modify: a dark sell never goes through
                    // modifyEntrust, even in modify mode.
                    if (mIsDark) {
                        presenter?.entrustDarkSell()
                    } else if (isModifyOrder()) {
                        presenter?.modifyEntrust()
                    } else {
                        presenter?.entrustSell()
                    }

                }).show()
    }

    override fun showEntrustBuyNoticeDialog(entrustNoticeBean: EntrustNoticeBean?) {
        // The market type is copied onto the notice before it is shown, so the order views can
        // read it.
        entrustNoticeBean?.marketType = mMarketType
        if(isWarrant()){
            // The warrant branch assumes the presenter passed a WarrantEntrustNoticeBean. A plain
            // EntrustNoticeBean or a null here throws, because this cast is not guarded the way
            // the non-warrant branch is.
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
                            presenter?.modifyEntrust()
                        } else {
                            presenter?.entrustBuy()
                        }

                    }).show()
        }else{
            // Any failure while building or showing the buy dialog is reported to Bugly and
            // swallowed, so the user sees no dialog and no order is sent.
            try {
                if (orderView == null) {
                    orderView = DialogOrderView(this)
                }
                orderView?.setEntrustNoticeBean(entrustNoticeBean)
                // The dialog is built only once and then reshown, so its title and button handlers
                // stay as they were on the first call. Later notices change only the content of
                // orderView.
                if (orderDialog == null) {
                    orderDialog = CustomDialogBuilder(this)
                            .setTitleText(entrustNoticeBean?.title)
                            .setCustomView(orderView)
                            .setNegativeActionRes(R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                                val event = HashMap<String, String>()
                                val date = Date()
                                // "hh" is the 12-hour clock with no AM/PM marker, so a morning and
                                // an evening event log the same time text.
                                val now = SimpleDateFormat("yyyyMMdd hh:mm:ss").format(date)
                                event.put("time", now)
                                event.put("custNo", AccountHelper.getStockAccount())
                                event.put("describe", (now + " 用户" + AccountHelper.getStockAccount()).toString() + "弹窗取消")
                                // The cancel path only records an analytics event. It leaves the
                                // order untouched.
                                com.tendcloud.tenddata.a.a(this, "弹窗取消", event)
                            })
                            .setPositiveActionRes(R.string.trade_btn_buy_confirm, DialogInterface.OnClickListener { _, _ ->
                                LogUtils.log("tag_trade_modify : click detailDialog entrust confirm-buy")
                                if (mIsDark) {
                                    presenter?.entrustDarkBuy()
                                } else if (isModifyOrder()) {
                                    presenter?.modifyEntrust()
                                } else {
                                    presenter?.entrustBuy()
                                }

                                val event = HashMap<String, String>()
                                val date = Date()
                                val now = SimpleDateFormat("yyyyMMdd hh:mm:ss").format(date)
                                event.put("time", now)
                                event.put("custNo", AccountHelper.getStockAccount())
                                event.put("describe", (now + " 用户" + AccountHelper.getStockAccount()).toString() + "弹窗确认")
                                com.tendcloud.tenddata.a.a(this, "弹窗确认", event)



                            }).show()
                } else {
                    orderDialog?.show()
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }

        }

    }

}
