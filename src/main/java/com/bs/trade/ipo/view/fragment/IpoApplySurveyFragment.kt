/*
 * Shows the subscription summary and action buttons for one Hong Kong IPO stock, and lets the user
 * apply, continue applying, withdraw or open related pages. initLayout reads the stock bean from
 * the fragment arguments and starts the quota-notice load. The first onVisible renders that bean
 * directly; every later onVisible or refresh asks the presenter for fresh details, and
 * onFetchIPODetailSuccess replaces the bean and renders again. Rendering runs initContentView and
 * then initBottomView; it also stores the ticket name and ticket extension data, which the
 * withdraw and continue-apply handlers later send on. Presenter and notice callbacks come back
 * through the IpoWithdrawView and NoticeInfoView methods.
 */
package com.bs.trade.ipo.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.StringUtils
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.presenter.IpoDetailPresenter
import com.bs.trade.ipo.view.IpoWithdrawView
import com.bs.trade.ipo.view.activity.IpoApplyingActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.NoticeInfoListBean
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.callback.RefreshCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NoticeInfoPresenter
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.main.view.NoticeInfoView
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.DialogStockLimitNotice
import com.bs.trade.main.view.widget.IconDialogBodyView
import com.bs.trade.mine.view.widget.ApplyPeriodWidget
import com.qiniu.format.PriceFormatter
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.fragment_ipo_apply_survey.*

class IpoApplySurveyFragment : BaseFragment<IpoDetailPresenter>(), IpoWithdrawView, NoticeInfoView {

    // Set from the arguments in initLayout and replaced on each successful detail fetch. Click
    // handlers and dialogs read whichever bean was rendered last.
    private lateinit var mIpoInfoBean: IpoInfoBean

    // Stays true only until the first onVisible, which renders the argument bean with no network
    // call; every later onVisible triggers a refetch instead.
    private var isFirstLoading = true

    private lateinit var mNoticeInfoHelper: NoticeInfoPresenter
    // Assigned only when onNoticeInfoSuccess finds a notice of type 1; read when the amount-limit
    // notice view is clicked.
    private lateinit var noticeInfoBean: NoticeInfoListBean.DataBean
    //扩展字段
    private var ticketExtData = ""
    // Both ticket fields are filled while an ipoStatus "01"/"02" bean is rendered and are never
    // reset, so values from an earlier bean stay if a later bean has no ticket. The withdraw and
    // continue-apply requests both carry them.
    private var ticketName = ""
    // Read from the app config on each access rather than cached, so a config change shows up the
    // next time the layout is built.
    private val ipoCouponTips: String
        get() = ConfigManager.getAppConfig().ipoCouponTips

    // A value of 0 hides the coupon tip; any other value shows it with ipoCouponTips as its text.
    private val isShowIpoCouponTips: Int
        get() = ConfigManager.getAppConfig().ipoCouponTipStatus

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_apply_survey
    }

    // Needs the serialized bean under ARG_IPO_DETAIL_BEAN (see newInstance); without it the !! or
    // the cast throws before any view is filled.
    override fun initLayout(view: View?) {
        super.initLayout(view)
        if (view != null) {
            ButterKnife.bind(this, view)
        }
        mIpoInfoBean = arguments!!.getSerializable(ARG_IPO_DETAIL_BEAN) as IpoInfoBean
        if (isShowIpoCouponTips == 0) {
            tv_ipo_coupon_tips.visibility = View.GONE
        } else {
            tv_ipo_coupon_tips.visibility = View.VISIBLE
            tv_ipo_coupon_tips.text = ipoCouponTips
        }
        // The view is attached before loading so that the success or error callback has a target.
        mNoticeInfoHelper = NoticeInfoPresenter()
        mNoticeInfoHelper.setView(this)
        mNoticeInfoHelper.loadNoticeInfo(context!!, 1)   //Type 1：限额公告
    }

    // On the first visibility nothing is fetched, because the bean from the arguments is already
    // complete enough to render.
    override fun onVisible() {
        super.onVisible()
        if (isFirstLoading) {
            initView(mIpoInfoBean)
            isFirstLoading = false
        } else {
            onLoadData()
        }
    }

    // Results come back asynchronously through onFetchIPODetailSuccess/Error and
    // onNoticeInfoSuccess/Error, so this method does not touch any views itself.
    override fun onLoadData() {
        presenter?.fetchIpoDetail(context!!, mIpoInfoBean.stockCode)
        mNoticeInfoHelper.loadNoticeInfo(context!!, 1)
    }

    // Content must come first: initContentView may set the text of tvApply, and initBottomView
    // then decides whether tvApply is visible.
    private fun initView(bean: IpoInfoBean) {
        initContentView(bean)
        initBottomView(bean)
    }

    // Everything, including resetRefreshStatus, sits inside one try. An exception anywhere skips
    // the rest of the method and leaves later views as they were; the exception is reported to the
    // crash service instead of being thrown.
    private fun initContentView(bean: IpoInfoBean) {
        try {
            tvMinFee.text = getString(R.string.string_two_param,
                    NumberFormatter.formatInteger(bean.minFee), getString(R.string.hkd))
            tvOneLot.text = getString(R.string.string_two_param,
                    bean.muliplesof, getString(R.string.stock_unit_share))
            // Status "050" hides both labels whatever freeHandlingChargeShow and depositRate say.
            if (bean.subStockStatus == "050") {
                tvFreeHandlingCharge.visibility = View.GONE
                tvLeverMultiple.visibility = View.GONE
            } else {
                tvFreeHandlingCharge.visibility = if (bean.freeHandlingChargeShow) View.VISIBLE else View.GONE
                // An empty result from calcMultiple hides the label; otherwise the value is put
                // into the lever_multiple format string.
                val leverMultiple = IpoStatusFormatter.calcMultiple(bean.depositRate)
                if (TextUtils.isEmpty(leverMultiple)) {
                    tvLeverMultiple.visibility = View.GONE
                } else {
                    tvLeverMultiple.text = String.format(ResUtils.getString2(R.string.lever_multiple), leverMultiple)
                    tvLeverMultiple.visibility = View.VISIBLE
                }
            }
            tvMaxPrice.text = getString(R.string.string_two_param,
                    NumberFormatter.formatPercentRaw(bean.maxPrice), getString(R.string.hkd))
            if (!TextUtils.isEmpty(bean.stockStatusDesc)) {
                tvAppliedTip.visibility = View.VISIBLE
                tvAppliedTip.text = bean.stockStatusDesc
            } else {
                tvAppliedTip.visibility = View.GONE
            }

            // The deposit hint appears only when needDeposit is true and needDepositBalance is
            // non-empty; the balance is shortened by formatShort before it is inserted.
            if (bean.needDeposit) {
                if (!TextUtils.isEmpty(bean.needDepositBalance)) {
                    tvAppliedMoneyTip.visibility = View.VISIBLE
                    val depositBalance = resources.getString(R.string.ipo_need_deposit_balance_des)
                    val hint = String.format(depositBalance, NumberFormatter.formatShort(bean.needDepositBalance, true))
                    tvAppliedMoneyTip.text = hint
                } else {
                    tvAppliedMoneyTip.visibility = View.GONE
                }
            } else {
                tvAppliedMoneyTip.visibility = View.GONE
            }

            // ipoStatus "01" or "02" shows the capital breakdown: four amounts, each formatted as
            // an integer with the HKD unit after it. Any other value hides the breakdown and may
            // relabel tvApply from the entrust statuses instead.
            when (bean.ipoStatus) {
                "01", "02" -> {
                    capitalDesFlRoot.visibility = View.VISIBLE
                    tvFinancialValue.text = getString(R.string.string_two_param,
                            NumberFormatter.formatInteger(bean.financingBalance), getString(R.string.hkd))
                    tvCashValue.text = getString(R.string.string_two_param,
                            NumberFormatter.formatInteger(bean.depositBalance), getString(R.string.hkd))
                    tvInterestRateValue.text = getString(R.string.string_two_param,
                            NumberFormatter.formatInteger(bean.financingInterest), getString(R.string.hkd))
                    tvServiceCharge.text = getString(R.string.string_two_param,
                            NumberFormatter.formatInteger(bean.handlingFee), getString(R.string.hkd))
                    // The ticket name is shown and stored only when it is non-null and non-empty;
                    // the extension data is stored whenever it is non-null, even if the name is
                    // hidden.
                    if (bean.ticket != null) {
                        if (bean.ticket.ticketName != null) {
                            if (bean.ticket.ticketName != "") {
                                ipo_ticket_name.visibility = View.VISIBLE
                                ticketName = bean.ticket.ticketName
                                ipo_ticket_name.text = "已选用" + bean.ticket.ticketName + "，公布日即可返现"
                            } else {
                                ipo_ticket_name.visibility = View.GONE
                            }
                        } else {
                            ipo_ticket_name.visibility = View.GONE
                        }

                        if (bean.ticket.ticketExtData != null) {
                            ticketExtData = bean.ticket.ticketExtData
                        }
                    }

                }
                else -> {
                    capitalDesFlRoot.visibility = View.GONE
                    // Only entrustTradeStatus "0" has an effect. Within it, entrustStockStatus "1"
                    // shows the applied flag with a different label, and "0"/"2" hide the flag.
                    // Every other combination leaves the label and flag as they were.
                    when (bean.entrustTradeStatus) {
                        "0" -> when (bean.entrustStockStatus) {
                            "0" -> {
                                iv_Applied_Flag.visibility = View.GONE
                                tvApply.text = "认购"
                            }
                            "1" -> {
                                iv_Applied_Flag.visibility = View.VISIBLE
                                tvApply.text = "自主认购"
                            }
                            "2" -> {
                                iv_Applied_Flag.visibility = View.GONE
                                tvApply.text = "认购"
                            }
                        }
                        "1" -> {
                        }
                        "2" -> {
                        }
                    }
                }
            }

            // The timeline is built only when all four of these dates are non-empty.
            // financingCutofftime is converted without a check, and a null darkTime becomes an
            // empty entry. In the date-time entries the space is swapped for a newline, so for
            // example "MM/dd HH:mm" shows the date on one line and the time on the next.
            if (!TextUtils.isEmpty(bean.applicationBegins)) {
                if (!TextUtils.isEmpty(bean.cutofftime)) {
                    if (!TextUtils.isEmpty(bean.depositDate)) {
                        if (!TextUtils.isEmpty(bean.tradingDate)) {
                            val itemList = arrayListOf(
                                    DateUtils.str2Str(bean.applicationBegins, "yyyy-MM-dd", "MM/dd"),
                                    DateUtils.str2Str(bean.financingCutofftime, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm").replace(" ", "\n"),
                                    DateUtils.str2Str(bean.cutofftime, "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm").replace(" ", "\n"),
                                    DateUtils.str2Str(bean.depositDate, "yyyy-MM-dd", "MM/dd"),
                                    bean.darkTime?.replace(" ", "\n") ?: "",
                                    DateUtils.str2Str(bean.tradingDate, "yyyy-MM-dd", "MM/dd"))

                            // A subStockStatus of "020" depends on supportFinancing. Unknown codes
                            // fall back to STATE_LISTED, the same as "050". The third argument
                            // tells the widget whether a financing cutoff exists.
                            val applyPeriodState = when (bean.subStockStatus) {
                                "010" -> ApplyPeriodWidget.STATE_NONE
                                "020" -> if (bean.supportFinancing) ApplyPeriodWidget.STATE_START else ApplyPeriodWidget.STATE_FINANCING
                                "030" -> ApplyPeriodWidget.STATE_CASH
                                "040" -> ApplyPeriodWidget.STATE_REVEALED
                                "041", "042" -> ApplyPeriodWidget.STATE_DARK
                                "050" -> ApplyPeriodWidget.STATE_LISTED
                                else -> ApplyPeriodWidget.STATE_LISTED
                            }
                            applyPeriodWidget.setTimeline(itemList, applyPeriodState, !TextUtils.isEmpty(bean.financingCutofftime))
                        }
                    }
                }
            }
            // Ends any pull-to-refresh in progress, but only when the content rendered without an
            // exception.
            resetRefreshStatus()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    // Exactly one bottom layout is chosen by subStockStatus: "020" gives the apply/applied area,
    // "041" the dark-trade button, and any other code the pay-deposit button when needDeposit is
    // set, or else the status button.
    private fun initBottomView(bean: IpoInfoBean) {
        try {
            if ("020" == bean.subStockStatus) {
                tvStockStatus.visibility = View.GONE
                if (!TextUtils.isEmpty(bean.quantityApply)) {
                    // Applied means quantityApply is numeric and greater than zero: "1000" shows
                    // the applied row and hides the apply button, while "0" does the opposite.
                    val isApplied = PriceFormatter.isNumeric(bean.quantityApply) && Integer.parseInt(bean.quantityApply) > 0
                    llApplied.visibility = if (isApplied) View.VISIBLE else View.GONE
                    tvApply.visibility = if (isApplied) View.GONE else View.VISIBLE
                    if (bean.supportFinancing) {
                        tvWithdraw.isEnabled = true
                        tvContinueApply.isEnabled = true
                    } else {
                        // Without financing, applyType "1" swaps the applied row for a disabled
                        // end tip; any other applyType except "0" leaves the buttons' enabled
                        // state unchanged.
                        if ("0" == bean.applyType) {
                            tvWithdraw.isEnabled = true
                            tvContinueApply.isEnabled = true
                        } else if ("1" == bean.applyType) {
                            llApplied.visibility = View.GONE
                            tvStockStatus.text = ResUtils.getString2(R.string.ipo_end_tip)
                            tvStockStatus.visibility = View.VISIBLE
                            tvStockStatus.isEnabled = false
                        }
                    }
                } else {
                    llApplied.visibility = View.GONE
                    tvApply.visibility = View.VISIBLE
                }
                tvPayApplyMoney.visibility = View.GONE
                tvDarkTrade.visibility = View.GONE
            } else if ("041" == bean.subStockStatus) {
                llApplied.visibility = View.GONE
                tvApply.visibility = View.GONE
                tvStockStatus.visibility = View.GONE
                tvPayApplyMoney.visibility = View.GONE
                tvDarkTrade.visibility = View.VISIBLE
            } else {
                if (bean.needDeposit) {
                    llApplied.visibility = View.GONE
                    tvApply.visibility = View.GONE
                    tvPayApplyMoney.visibility = View.VISIBLE
                    tvStockStatus.visibility = View.GONE
                    tvDarkTrade.visibility = View.GONE
                } else {
                    llApplied.visibility = View.GONE
                    tvApply.visibility = View.GONE
                    tvPayApplyMoney.visibility = View.GONE
                    tvStockStatus.visibility = View.VISIBLE
                    tvDarkTrade.visibility = View.GONE
                    // Only "050" keeps the status button clickable; a click opens the stock detail
                    // page through onClickedStockStatus.
                    tvStockStatus.isEnabled = "050" == bean.subStockStatus
                    // "020" and "041" were handled above, so the else tip covers only codes not
                    // listed here.
                    val tip = when (bean.subStockStatus) {
                        "010" -> R.string.ipo_begin_tip
                        "030" -> R.string.ipo_end_tip
                        "040", "042" -> R.string.ipo_ballot_tip
                        "050" -> R.string.ipo_listed_tip
                        else -> R.string.ipo_exception_tip
                    }
                    tvStockStatus.text = getString(tip)
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    // The chain is login, then trade-token login, then a confirmation dialog. Only a positive
    // answer with a non-null stockCode and quantityApply shows the waiting view and sends the
    // withdrawal; a null applyType is sent as an empty string.
    @OnClick(R.id.tvWithdraw)
    fun onClickedWithdraw() {
        val helper = TradeLoginHelper.create(context)
        helper.requireLogin(object : LoadCallback {
            override fun onLoad() {
                helper.loginWithTradeToken(object : LoadCallback {
                    override fun onLoad() {
                        CustomDialogBuilder(context!!)
                                .setMessageText(getString(R.string.withdraw_tip,
                                        TradeFormatUtils.appendMarketSuffix(MarketType.HK, mIpoInfoBean.stockCode)))
                                .setNegativeActionRes(R.string.cancel, null)
                                .setPositiveActionRes(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                                    val stockCode = mIpoInfoBean.stockCode
                                    // The outcome arrives in onWithdrawSuccess or onWithdrawError.
                                    val quantityApply = mIpoInfoBean.quantityApply
                                    if (stockCode != null && quantityApply != null) {
                                        showWaiting("", false)
                                        presenter?.withdrawApply(context!!, mIpoInfoBean.applyType ?: ""
                                                , stockCode, quantityApply, ticketExtData)
                                    }
                                })
                                .show()
                    }
                }, false)
            }
        })
    }

    // Needs only the basic login, not the trade token. It reopens the applying screen in mode "1"
    // with the current quantity and the stored ticket data from the last rendering.
    @OnClick(R.id.tvContinueApply)
    fun onClickedContinueApply() {
        TradeLoginHelper.create(context).requireLogin(object : LoadCallback {
            override fun onLoad() {
                IpoApplyingActivity.startActivity(context!!,
                        mIpoInfoBean.stockCode,
                        "1",
                        mIpoInfoBean.quantityApply ?: "",
                        ticketExtData,
                        ticketName)
            }
        })
    }

    // A new application first needs login and then the presenter's trade-restriction check. The
    // applying screen opens in mode "0" with an empty quantity and no ticket data, and only if the
    // check calls back onPullRefresh.
    @OnClick(R.id.tvApply)
    fun onClickedApply() {
        TradeLoginHelper.create(context).requireLogin(object : LoadCallback {
            override fun onLoad() {
                presenter.checkTradeRestriction(activity!!, object : RefreshCallback {
                    override fun onPullRefresh() {
                        IpoApplyingActivity.startActivity(context!!,
                                mIpoInfoBean.stockCode,
                                "0", "")
                    }

                })
            }
        })

    }

    // Opens the same HK-suffixed stock detail page as onClickedtvDarkTrade.
    @OnClick(R.id.tvStockStatus)
    fun onClickedStockStatus() {
        IndividualNavigator.openIndividualDetail(context,
                TradeFormatUtils.appendMarketSuffix(MarketType.HK, mIpoInfoBean.stockCode),
                mIpoInfoBean.stockName, null)
    }

    @OnClick(R.id.tvEntranceFeeDesc)
    fun onClickedEntranceFeeDesc() {
        CustomDialogBuilder(activity!!)
                .setMessageRes(R.string.ipo_entrance_fee_help)
                .setPositiveActionRes(R.string.ok, null)
                .show()
    }

    // Opens the calculation-method page and passes the title shown in the interest-rate row.
    @OnClick(R.id.tvInterestRateValue)
    fun onClickedtvInterestRateValue() {
        AccountPageLauncher.openCalculationMethod(context, "预计融资利息")
    }

    @OnClick(R.id.tvDarkTrade)
    fun onClickedtvDarkTrade() {
        IndividualNavigator.openIndividualDetail(context,
                TradeFormatUtils.appendMarketSuffix(MarketType.HK, mIpoInfoBean.stockCode),
                mIpoInfoBean.stockName, null)
    }

    // Shows the notice kept by the last onNoticeInfoSuccess. The confirm and cancel callbacks do
    // nothing here, and any exception while building or showing the dialog is reported rather than
    // thrown.
    @OnClick(R.id.amountLimitNoticeTv)
    fun onClickedAmountNoticeTv() {
        try {
            val mDialogStockLimitNotice = DialogStockLimitNotice()
            mDialogStockLimitNotice.setViewData(noticeInfoBean)
            mDialogStockLimitNotice.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
                override fun onConfirm() {

                }

                override fun onCancel() {

                }
            })
            mDialogStockLimitNotice.show(fragmentManager, "DialogStockLimitNotice")
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    // Re-rendering from the new bean also refreshes the stored ticket name and extension data used
    // by later clicks.
    override fun onFetchIPODetailSuccess(bean: IpoInfoBean) {
        setState(IStateView.ViewState.SUCCESS)
        mIpoInfoBean = bean
        initView(bean)
    }


    // The error message is ignored; only the page state changes.
    override fun onFetchIPODetailError(msg: String) {
        setState(IStateView.ViewState.ERROR)
    }


    // The success dialog's OK button refetches the detail, so the bottom area shows the status
    // after the withdrawal.
    override fun onWithdrawSuccess() {
        val iconDialogBodyView = IconDialogBodyView(activity)
        iconDialogBodyView.setIconResource(R.drawable.successful)
        iconDialogBodyView.setMessage(getString(R.string.withdraw_successful_tip,
                TradeFormatUtils.appendMarketSuffix(MarketType.HK, mIpoInfoBean.stockCode)))

        CustomDialogBuilder(activity!!)
                .setCustomView(iconDialogBodyView)
                .setPositiveActionRes(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                    presenter?.fetchIpoDetail(context!!, mIpoInfoBean.stockCode)
                })
                .show()
    }


    // The text from the server is the main message, with the generic withdraw_error text below it.
    // Nothing is refetched, so the screen keeps its data from before the withdrawal.
    override fun onWithdrawError(msg: String) {
        val iconDialogBodyView = IconDialogBodyView(activity)
        iconDialogBodyView.setIconResource(R.drawable.error)
        iconDialogBodyView.setMessage(msg)
        iconDialogBodyView.setSmallMessage(getString(R.string.withdraw_error))
        CustomDialogBuilder(activity!!)
                .setCustomView(iconDialogBodyView)
                .setPositiveActionRes(R.string.ok, null)
                .show()
    }

    // Allows pull-to-refresh; initContentView's resetRefreshStatus ends it after a successful
    // rendering.
    override fun isRefreshEnable(): Boolean {
        return true
    }

    // When several type-1 notices arrive, the last one wins. When none arrive, the notice view
    // keeps its previous visibility and the stored bean is not set.
    override fun onNoticeInfoSuccess(noticeInfoListBean: NoticeInfoListBean) {
        for (data in noticeInfoListBean.data) {
            if (data.type == 1) {
                noticeInfoBean = data
                amountLimitNoticeTv.visibility = View.VISIBLE
                amountLimitNoticeTv.text = StringUtils.removeWhitespace(data.content)
            }
        }
    }

    // Hides the notice even if a notice from an earlier load was showing.
    override fun onNoticeInfoError(msg: String) {
        amountLimitNoticeTv.visibility = View.GONE
    }

    companion object {
        const val ARG_IPO_DETAIL_BEAN = "ipoDetailBean"

        /**
         * Builds the argument bundle that initLayout needs; a fragment made without it cannot
         * finish its layout.
         */
        @JvmStatic
        fun newInstance(bean: IpoInfoBean): IpoApplySurveyFragment {
            return IpoApplySurveyFragment().apply {
                val args = Bundle()
                args.putSerializable(ARG_IPO_DETAIL_BEAN, bean)
                arguments = args
            }
        }
    }
}
