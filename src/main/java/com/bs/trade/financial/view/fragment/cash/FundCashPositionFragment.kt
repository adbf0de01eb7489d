/*
 * Shows the user's cash fund holdings as a swipeable banner of cards, under a header with the
 * total market value and a currency toggle button. Each load first runs
 * FundCashHelper.fetchFundCashList. Its polling callbacks set fundCashEnable and then ask the
 * presenter for the summary and the list. The presenter answers through the FundCashPositionView
 * methods, which switch between the cards, an empty view inflated on first use, and the error
 * state. EventBus events and the empty view's buy flow call onLoadData again.
 */
package com.bs.trade.financial.view.fragment.cash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.tellabex.common.animation.AnimationEndListener
import com.tellabex.common.ui.stateview.IStateView.ViewState
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.financial.helper.FundCashHelper
import com.bs.trade.financial.helper.FundRiskHelper
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.bean.FundCashPositionListDataBean
import com.bs.trade.financial.model.bean.FundCashPositionSummaryResultBean
import com.bs.trade.financial.presenter.FundPositionPresenter
import com.bs.trade.financial.view.FundCashPositionView
import com.bs.trade.financial.view.activity.cash.FundCashBuyActivity
import com.bs.trade.financial.view.activity.cash.FundCashDetailActivity
import com.bs.trade.financial.view.activity.cash.FundCashRecordActivity
import com.bs.trade.financial.view.activity.cash.FundCashRedeemActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.callback.PollingCallback
import com.bs.trade.main.event.RefreshEvent
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.mine.helper.RsaKeys
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_fund_cash_position.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

class FundCashPositionFragment : BaseFragment<FundPositionPresenter>(), FundCashPositionView, BGABanner.Delegate<View, FundCashPositionListDataBean>, BGABanner.Adapter<View, FundCashPositionListDataBean> {

    /**
     * Stays null until the first empty result inflates vsEmpty, so hiding it in showPositionList
     * does nothing before then; buy and update are looked up once, at that inflation.
     */
    var mEmpty: View? = null
    var buy: View? = null
    var update: View? = null

    /**
     * True only after the fetch reports onRefresh, and false after onStart or onStop;
     * onPositionListEmpty reads it to choose which empty-view button to show.
     */
    var fundCashEnable: Boolean = false

    override fun initLayout(view: View) {
        super.initLayout(view)
        setClick()
        bannerCashPosition.setDelegate(this)
        bannerCashPosition.setAdapter(this)
        bannerCashPosition.setAutoPlayAble(false)

        // LOADING lasts until the presenter or fetch callbacks set SUCCESS or ERROR, or onStart
        // keeps existing cards.
        setState(ViewState.LOADING)

        onLoadData()

    }

    private fun setClick() {
        siRecord.onClick {
            // The record page opens only after both steps succeed: a general login first, then the
            // trade-token login nested inside its callback.
            TradeLoginHelper.create(context).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    TradeLoginHelper.create(context).loginWithTradeToken(object : LoadCallback {
                        override fun onLoad() {
                            // 委托记录
                            FundCashRecordActivity.startActivity(context)
                        }
                    }, false)
                }
            })
        }

        //使用须知
        siQuestion.onClick {
            AccountPageLauncher.openHelpArticle(context)
        }

        //货币类型切换
        btnMoneyChange.onClick {
            changeMoneyType()
        }

        RsaKeys.privateKey
    }

    /**
     * Runs from initLayout, from both EventBus handlers and from buyFund's onStop, so every reload
     * goes through the fund-list fetch first.
     */
    override fun onLoadData() {
        super.onLoadData()

        // 查询异步查询持仓列表接口，成功或者失败之后，再刷新接口
        FundCashHelper.fetchFundCashList(object : PollingCallback {

            // Fetch succeeded: the flag is set before the presenter calls, so an empty list result
            // shows the buy entry.
            override fun onRefresh() {
                fundCashEnable = true
                presenter?.loadPositionSummary(context)
                presenter?.loadPositionList(context)
            }

            override fun onStart() {
                fundCashEnable = false
                // The synthetic view can be null when the fragment's view is gone; in that case,
                // or with no cards, the page shows the error state. With cards already shown, only
                // the refresh status is reset and the old data stays.
                if (bannerCashPosition == null) {
                    setState(ViewState.ERROR)
                } else {
                    if (bannerCashPosition.itemCount == 0) {
                        setState(ViewState.ERROR)
                    } else {
                        resetRefreshStatus()
                    }
                }
            }

            // The summary and list still load, but the cleared flag makes an empty result show the
            // update view instead of buy.
            override fun onStop() {
                fundCashEnable = false
                presenter?.loadPositionSummary(context)
                presenter?.loadPositionList(context)
            }
        })
    }

    override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: FundCashPositionListDataBean?, position: Int) {
        // A card with no productId does not react to taps.
        if (!TextUtils.isEmpty(model?.productId))
            FundCashDetailActivity.start(context!!, model?.productId)
    }

    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: FundCashPositionListDataBean?, position: Int) {
        // The title becomes productName(currency name). It keeps its layout text when the name or
        // currency is empty.
        val tvTitle = itemView?.findViewById<TextView>(R.id.tv_position_name)!!
        if (!TextUtils.isEmpty(model?.productName) && !TextUtils.isEmpty(model?.currency) && tvTitle != null) {
            tvTitle.text = StringBuilder().append(model?.productName).append("(")
                    .append(TradeFormatUtils.getCurrencyNameByCode(model?.currency))
                    .append(")").toString()
        }

        if (!TextUtils.isEmpty(model?.currency)) {
            val tv_position_val_title = itemView?.findViewById<TextView>(R.id.tv_position_val_title)!!
            if (tv_position_val_title != null) {
                tv_position_val_title.text = String.format(ResUtils.getString(R.string.position_mkt_value_with_currency),
                        TradeFormatUtils.getCurrencyNameByCode(model?.currency))
            }
        }

        val mLlPosVal = itemView?.findViewById<LinearLayout>(R.id.ll_position_val)!!
        // Each card's own market value shows only when the banner holds more than one card; a
        // single card hides that row.
        if (banner != null && banner.itemCount == 1) {
            mLlPosVal?.visibility = View.GONE
        } else {
            mLlPosVal?.visibility = View.VISIBLE
            val tvPosVal = itemView?.findViewById<TextView>(R.id.tv_position_val)!!
            tvPosVal?.text = NumberFormatter.formatShortString(model?.mktVal)
        }

        val tvPosShare = itemView?.findViewById<TextView>(R.id.tv_position_share)!!
        // Total shares are available plus frozen, added with BigDecimal so decimal strings add
        // exactly: "100.5" + "20.25" gives "120.75". If either is empty, the formatter gets "".
        if (!TextUtils.isEmpty(model?.availableShare) && !TextUtils.isEmpty(model?.frozenShare)) {
            val result = BigDecimal(model?.availableShare).add(BigDecimal(model?.frozenShare)).toPlainString()
            tvPosShare?.text = NumberFormatter.formatGroupedFourDpAlt(result)
        } else {
            tvPosShare?.text = NumberFormatter.formatGroupedFourDpAlt("")
        }

        val tvLatestProfit = itemView?.findViewById<TextView>(R.id.tv_latest_profit)!!
        tvLatestProfit?.text = NumberFormatter.formatShortString(model?.latestProfit)
        // The profit is coloured by the sign of its value, and only when the string is non-empty.
        if (!TextUtils.isEmpty(model?.latestProfit)) {
            PriceColorHelper.applyPriceColor(tvLatestProfit, model?.latestProfit?.toDouble() ?: 0.0, true)
        }

        val tvLatestNav = itemView?.findViewById<TextView>(R.id.tv_latest_nav_price)!!
        tvLatestNav?.text = NumberFormatter.formatGroupedFourDp(model?.latestNavPrice)
        if (!TextUtils.isEmpty(model?.latestNavPrice)) {
            // The NAV text is coloured by navStatus, not by the price itself; a null status counts
            // as 0.0.
            PriceColorHelper.applyPriceColor(tvLatestNav, model?.navStatus?.toDouble() ?: 0.0, false)
        }

        if (!TextUtils.isEmpty(model?.latestNavDate)) {
            val tvLatestNavTitle = itemView?.findViewById<TextView>(R.id.tv_latest_nav_price_title)!!
            if (tvLatestNavTitle != null) {
                // The date is reparsed from the full "yyyy-MM-dd HH:mm:ss" form to the short
                // "yy-MM-dd" form inside the title.
                tvLatestNavTitle.text = String.format(ResUtils.getString(R.string.latest_nav_holder),
                        DateUtils.formatDate(model?.latestNavDate, "yyyy-MM-dd HH:mm:ss", "yy-MM-dd"))
            }
        }

        val tvTotalProfit = itemView?.findViewById<TextView>(R.id.tv_total_profit_value)!!
        tvTotalProfit?.text = NumberFormatter.formatShortString(model?.accumulateProfit)
        if (!TextUtils.isEmpty(model?.accumulateProfit)) {
            PriceColorHelper.applyPriceColor(tvTotalProfit, model?.accumulateProfit?.toDouble() ?: 0.0, true)
        }

        val tvRedeem = itemView?.findViewById<TextView>(R.id.tvRedeem)!!
        // The listener is set on every bind, so a reused card view acts on the model it currently
        // shows. The redeem screen receives the whole model serialized as JSON.
        tvRedeem?.setOnClickListener {
            if (!TextUtils.isEmpty(model?.productId)) {
                FundCashRedeemActivity.startActivity(context!!, Gson().toJson(model))
            }
        }
        // Redeem is enabled only for a positive available share. compareTo ignores scale, so
        // "0.00" and "0" both count as zero and disable it; a plain equals check would treat
        // "0.00" as different.
        tvRedeem?.isEnabled = !(TextUtils.isEmpty(model?.availableShare) || BigDecimal(model?.availableShare).compareTo(BigDecimal(0)) <= 0)

        val tvBuy = itemView?.findViewById<TextView>(R.id.tvBuy)!!
        // A null enable flag disables buying.
        tvBuy?.isEnabled = model?.enable ?: false

        tvBuy?.setOnClickListener {
            if (!TextUtils.isEmpty(model?.productId)) {
                FundCashBuyActivity.startWithFundId(context!!, model?.productId)
            }
        }

    }

    override fun onPositionListInfo(list: List<FundCashPositionListDataBean>) {
        // The success state is set before the cards are filled, so the loading or error overlay
        // clears even if setData throws below.
        setState(ViewState.SUCCESS)
        showPositionList(list)

    }

    private fun showPositionList(items: List<FundCashPositionListDataBean>) {
        try {
            mEmpty?.visibility = View.GONE

            llContent.visibility = View.VISIBLE
            // Exceptions while swapping views or setting banner data are reported to the crash
            // reporter instead of ending the app.
            bannerCashPosition.setData(R.layout.item_cash_position, items, null)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    override fun onPositionListEmpty() {
        // Decides by the last fetch result: success shows buy, otherwise update.
        if (fundCashEnable) {
            showEmptyPositionList(true)
        } else {
            showEmptyPositionList(false)
        }
    }

    private fun showEmptyPositionList(haveFundCashList: Boolean) {
        try {
            setState(ViewState.SUCCESS)
            // The stub is inflated only once, since a ViewStub cannot be inflated twice. The buy
            // click checks login, then the product risk, and starts buyFund only when
            // checkProductRisk returns true; errors in that path are only logged.
            if (mEmpty == null) {
                mEmpty = vsEmpty?.inflate() as View

                buy = mEmpty?.findViewById(R.id.ivBuy)
                update = mEmpty?.findViewById(R.id.ivUpdate)
                buy?.onClick {
                    TradeLoginHelper.create(context).requireLogin(object : LoadCallback {
                        override fun onLoad() {
                            try {
                                if (FundRiskHelper.checkProductRisk(context, 0, false))
                                    buyFund()
                            } catch (e: Exception) {
                                LogUtils.e(e.message)
                            }
                        }
                    })
                }
            }

            if (haveFundCashList) {
                buy?.visibility = View.VISIBLE
                update?.visibility = View.GONE
                // Risk information is refreshed only when the buy entry is shown.
                FundRiskHelper.refreshRiskInfo(false)
            } else {
                buy?.visibility = View.GONE
                update?.visibility = View.VISIBLE
            }

            mEmpty?.visibility = View.VISIBLE
            // The cards and the empty view are never visible together; showPositionList reverses
            // this pair.
            llContent.visibility = View.GONE
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    override fun onPositionListError(msg: String) {
        // Cards already loaded stay visible after an error, and only the refresh state ends; with
        // no cards the page shows the error state. The message is shown as a toast in both cases.
        if (bannerCashPosition.itemCount == 0) {
            setState(ViewState.ERROR)
        } else {
            resetRefreshStatus()
        }
        ToastUtil.showToast(msg)

    }

    override fun onPositionSummaryInfo(bean: FundCashPositionSummaryResultBean) {
        // The summary only updates the header value; a summary error shows a toast and leaves the
        // last value in place.
        tvMktVal.text = NumberFormatter.formatShortString(bean.mktVal)
    }

    override fun onMoneyTypeDesc(type: String) {
        // Called by the presenter with the label of the currency chosen by showNextCurrency.
        btnMoneyChange.text = type
    }

    override fun onPositionSummaryError(msg: String) {
        ToastUtil.showToast(msg)
    }

    /**
     * The fund list is fetched again before the buy screen opens, and every callback dismisses the
     * waiting dialog. onRefresh opens buying with no fund preselected. onStart only dismisses the
     * dialog. onStop shows a closed-for-subscription toast and reloads the page.
     */
    private fun buyFund() {
        showWaiting("", true)

        FundCashHelper.fetchFundCashList(object : PollingCallback {

            override fun onRefresh() {
                dismissWaiting()
                context?.let { FundCashBuyActivity.startWithoutFund(it) }
            }

            override fun onStart() {
                dismissWaiting()
            }

            override fun onStop() {
                dismissWaiting()
                ToastUtil.showToast(ResUtils.getString(R.string.PRODUCT_CLOSED_FOR_SUBSCRIPTION_AND_REDEMPTION))
                onLoadData()
            }
        })
    }

    /**
     * 货币种类切换
     */
    private fun changeMoneyType() {
        // The toggle is two 100 ms halves. The button squeezes to zero width, the currency
        // switches while it is edge-on, and then it widens again, so the new label appears during
        // the second half.
        val objectAnimator1 = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 1f, 0f).setDuration(100)
        val objectAnimator2 = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 0f, 1f).setDuration(100)
        objectAnimator1.addListener(object : AnimationEndListener() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                presenter?.let {
                    it.showNextCurrency()
                }
                objectAnimator2.start()
            }
        })

        val colorBg1 = ColorHelper.getSkinColor(R.color.ui_bg_window)
        val colorBg2 = ColorHelper.getSkinColor(R.color.ui_bg_content)
        // The header background goes content, window, content over the same 100 ms as the squeeze.
        // The two play together, while objectAnimator2 starts from the end listener rather than
        // from the set.
        val objectAnimator = ObjectAnimator.ofInt(llMktVal, "backgroundColor", colorBg2, colorBg1, colorBg2).setDuration(100)
        //颜色值按 ARGB 插值
        objectAnimator.setEvaluator(ArgbEvaluator())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(objectAnimator, objectAnimator1)
        animatorSet.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IntPair) {
        try {
            // Only an IntPair whose first value is 13 reloads; all other pairs are ignored.
            if (event.first == 13) {
                onLoadData()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent?) {
        // Any RefreshEvent, including a null one, reloads the whole page.
        onLoadData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_cash_position
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun newInstance(): FundCashPositionFragment {
            return FundCashPositionFragment()
        }
    }
}
