/*
 * Shows an ETF's trailing returns and, for US assets, its rate, average spread, aggregation and
 * dividend figures, fetched through the presenter each time the fragment becomes visible. The
 * asset id and market type come from the arguments built by newInstance. The market type decides
 * whether the cl4 section is shown and whether the US-only fields are filled. A successful fetch
 * fills the views and posts an EtfDetailInfoEvent with holdings, industries, depth analysis and an
 * isData flag. Empty or failed fetches hide the view and post the event with isData false, and
 * hiding the fragment cancels the pending subscription.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.quotation.event.EtfDetailInfoEvent
import com.bs.trade.quotation.presenter.EtfDetailPresenter
import com.bs.trade.quotation.repo.bean.EtfDetailBean
import com.bs.trade.quotation.view.EtfDetailView
import kotlinx.android.synthetic.main.fragment_etf_info.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class EtfInfoFragment : BaseFragment<EtfDetailPresenter>(), EtfDetailView {

    /**
     * Stays null when the argument is missing, in which case initData never calls the presenter.
     */
    private var mAssetId: String? = null
    private var mMarketType: MarketType? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_etf_info
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Must run before the market-type check below, because mMarketType is only filled from the
        // arguments here.
        getArgumentParams()
        mMarketType?.run {
            when(this) {
                MarketType.US -> cl4.visibility = View.VISIBLE
                // Any other market type, or a null one, leaves cl4 with its visibility from the
                // layout.
                MarketType.HK -> cl4.visibility = View.GONE
                else -> {}
            }
        }
        // All four description labels share one handler, which picks its message by the clicked
        // view's id.
        tvRateDesc.setOnClickListener { showHelpDialog(it) }
        tvAverageSpreadDesc.setOnClickListener { showHelpDialog(it) }
        tvAggregationDesc.setOnClickListener { showHelpDialog(it) }
        tvRateOfDividendDesc.setOnClickListener { showHelpDialog(it) }
    }

    fun initData() {
        if(mAssetId != null) {
            presenter?.fetchEtfDetail(context!!, mAssetId!!)
        }
    }

    override fun onVisible() {
        super.onVisible()
        initData()
    }

    override fun onInvisible() {
        super.onInvisible()
        // The fetch dropped here is issued again by initData the next time onVisible runs.
        cancelSubscription()
    }

    fun onRefresh() {
        // A refresh only fetches when this fragment and its parent are both visible, so a refresh
        // sent to a hidden page does nothing.
        if(isFragmentVisible && isParentFragmentVisible(this)) {
            initData()
        }
    }

    override fun onFetchEtfDetailsSuccess(bean: EtfDetailBean) {
        // Shows the root again, since an earlier empty or error result may have hidden it.
        view?.visibility = View.VISIBLE
        tvAnnualReturn.text = getString(R.string.annual_return, bean.yieldIncrease.endAt)
        dealText(tvNearlyOneMonth, bean.yieldIncrease.items.lastOneMonth)
        dealText(tvNearlyThreeMonths, bean.yieldIncrease.items.lastThreeMonth)
        dealText(tvNearlyOneYear, bean.yieldIncrease.items.lastOneYear)
        dealText(tvNearlyThreeYears, bean.yieldIncrease.items.lastThreeYears)
        dealText(tvNearlyFiveYears, bean.yieldIncrease.items.lastFiveYears)
        dealText(tvNearlyTenYears, bean.yieldIncrease.items.lastTenYears)
        // Only US assets get these four fields, matching cl4 being shown only for US.
        if(mMarketType == MarketType.US) {
            tvRate.text = getFormatPercentText(bean.rate, false)
            tvAverageSpread.text = getFormatPercentText(bean.averageSpread, false)
            tvAggregation.text = if(TextUtils.isEmpty(bean.total)) "--" else NumberFormatter.formatShort(bean.total, true)
            tvRateOfDividend.text = getFormatPercentText(bean.dividendRadio, false)
        }
        // isData is false only when both lists are empty and depthAnalysis is null; any one of
        // them having content makes it true.
        var isData = !(bean.topTenHold.items.size <= 0 && bean.topTenIndustries.items.size <=0 && bean.depthAnalysis == null)
        EventBus.getDefault().post(EtfDetailInfoEvent(mAssetId, bean.topTenHold, bean.topTenIndustries, bean.depthAnalysis, isData))
    }

    private fun dealText(tv: TextView, text: String?) {
        var str = if(TextUtils.isEmpty(text)) {
            "--"
        } else {
            // The color comes from the value's sign against 0.0, and empty values keep their
            // previous color.
            tv.textColor = ColorHelper.getChangeColor(ObjectConverter.toDouble(text), 0.0)
            val tempStr = NumberFormatter.formatPercent2(text)
            // Positive values get a "+" prefix, so a formatted result such as 3.25% is shown as
            // +3.25%.
            if(!tempStr.contains("-")) {
                "+$tempStr"
            } else tempStr
        }
        tv.text = str
    }

    override fun onFetchEtfDetailsEmpty() {
        // An empty response is handled exactly like an error.
        onFetchEtfDetailsError()
    }

    override fun onFetchEtfDetailsError() {
        view?.visibility = View.GONE
        EventBus.getDefault().post(EtfDetailInfoEvent(mAssetId, isData = false))
    }

    private fun getFormatPercentText(text : String?, hasSign : Boolean = true) : String {
        return if (TextUtils.isEmpty(text)) {
            "--"
        } else {
            // The fraction is scaled to a percent, so "0.0125" becomes 1.25 and is then joined
            // with "%" through string_two_param. No call in this file passes hasSign as true, so
            // no "+" is added.
            var formatText = NumberFormatter.toPlainString2(BigDecimalUtils.multiply2(text, "100"))
            if(hasSign) {
                if(!formatText.contains("-")) {
                    formatText = "+$formatText"
                }
            }
            getString(R.string.string_two_param, formatText, "%")
        }
    }

    private fun showHelpDialog(view: View) {
        val msg = when(view.id) {
            R.id.tvRateDesc -> getString(R.string.rate_tip)
            R.id.tvAverageSpreadDesc -> getString(R.string.average_spread_tip)
            R.id.tvAggregationDesc -> getString(R.string.aggregation_tip)
            R.id.tvRateOfDividendDesc -> getString(R.string.rate_of_dividend_tip)
            else -> ""
        }

        // Unknown view ids give an empty message, so no dialog opens.
        if (TextUtils.isEmpty(msg)) {
            return
        }

        CustomDialogBuilder(context!!)
            .setMessageText(msg)
            .setPositiveActionRes(R.string.ok, null)
            .show()
    }

    private fun getArgumentParams() {
        mAssetId = arguments?.getString("asset_id")
        // With as?, a missing value or one of another type leaves mMarketType null.
        mMarketType = arguments?.getSerializable("market_type") as? MarketType
    }

    companion object {
        val TAG = ::EtfInfoFragment.javaClass.simpleName

        @JvmStatic
        fun newInstance(assetId: String?, marketType: MarketType?): EtfInfoFragment {
            val f = EtfInfoFragment()
            val args = Bundle()
            // These keys must match the ones read in getArgumentParams.
            args.putSerializable("market_type", marketType)
            args.putString("asset_id", assetId)
            f.arguments = args
            return f
        }
    }
}
