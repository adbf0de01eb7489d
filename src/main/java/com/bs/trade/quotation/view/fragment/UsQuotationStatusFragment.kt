/*
 * Hosts a trade-status child fragment and a tip banner above it. newInstance stores three flags in
 * the arguments, and initLayout reads them back to build a TradeStatusFragment in
 * tradeStatusContainer. initLayout then starts the first tip load. Each load goes through
 * onLoadData to TipPresenter.loadTip, and the presenter answers through the TipView callbacks
 * dealTipSuccess or dealErrorStatus. Both callbacks end the refresh state and then show or hide
 * tvTipMessage.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.TipBean
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.quotation.presenter.TipPresenter
import com.bs.trade.quotation.view.TipView
import com.bs.trade.trade.view.fragment.TradeStatusFragment
import kotlinx.android.synthetic.main.fragment_us_quotation_status.*

/**
 * 港美股交易状态
 */
class UsQuotationStatusFragment : BaseFragment<BasePresenter<*>>(), TipView {
    // Argument keys shared by newInstance, which writes them, and initLayout, which reads them.
    companion object {
        const val EXTRA_IS_LOGINED = "is_logined"
        const val EXTRA_IS_OPENING = "is_opening"
        const val EXTRA_ONLY_LIGHT = "only_light"

        @JvmStatic
        fun newInstance(isLogined: Boolean, isOpening:Boolean, onlyLight:Boolean): UsQuotationStatusFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_LOGINED, isLogined)
            bundle.putBoolean(EXTRA_IS_OPENING, isOpening)
            bundle.putBoolean(EXTRA_ONLY_LIGHT, onlyLight)
            return UsQuotationStatusFragment().apply { arguments = bundle }
        }
    }

    // Lazy, so the same presenter is returned by getPresenter and used by refreshAccess, created
    // on whichever call comes first.
    private val tipPresenter:TipPresenter by lazy { TipPresenter(this@UsQuotationStatusFragment) }

    override fun getPresenter(): BasePresenter<*> {
        return tipPresenter
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        val transaction = childFragmentManager.beginTransaction()
        // A missing arguments bundle or a missing key both fall back to false.
        var isLogined = arguments?.getBoolean(EXTRA_IS_LOGINED, false) ?: false
        var isOpening = arguments?.getBoolean(EXTRA_IS_OPENING, false) ?: false
        var onlyLight = arguments?.getBoolean(EXTRA_ONLY_LIGHT, false) ?: false
        // commitAllowingStateLoss lets the add run even after the host's state was saved, at the
        // cost that this child may be absent after a state restore.
        transaction.add(R.id.tradeStatusContainer, TradeStatusFragment.newInstance(isLogined, isOpening, onlyLight) as Fragment).commitAllowingStateLoss()
        onLoadData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_us_quotation_status
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    // Called directly from initLayout and again whenever the base class triggers a load, so every
    // refresh re-requests the tip.
    override fun onLoadData() {
        super.onLoadData()
        refreshAccess()
    }

    private fun refreshAccess() {
        tipPresenter.loadTip(activity, "2")
    }

    override fun dealErrorStatus() {
        resetRefreshStatus()
        // The synthetic view lookup yields null when the layout is not present, so a late callback
        // simply stops after resetting the refresh state.
        if (tvTipMessage == null) {
            return
        }
        tvTipMessage.visibility = View.GONE
    }

    override fun dealTipSuccess(tip: TipBean?) {
        resetRefreshStatus()
        if (tvTipMessage == null) {
            return
        }
        // A null tip or an empty message hides the banner; otherwise the click opens the tip's url
        // in a web page titled with its title.
        if (tip != null && !TextUtils.isEmpty(tip.message)) {
            tvTipMessage.visibility = View.VISIBLE
            tvTipMessage.text = tip.message
            tvTipMessage.setOnClickListener { _ ->
                tip.let { NavigationHelper.openWebLink(activity, null, it.url, it.title) }
            }
        } else {
            tvTipMessage.visibility = View.GONE
        }
    }
}
