/*
 * Loads a fund position summary that holds one entry per currency, plus the list of single
 * positions, and lets the user cycle through the currencies. The last summary is kept in summary
 * and the shown entry in selectedIndex. Both loadPositionSummary and showNextCurrency read these
 * two fields, so showNextCurrency does nothing until a summary with at least one entry has loaded.
 * selectResult reconciles the stored index with each newly loaded summary.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundCashPositionModel
import com.bs.trade.financial.model.bean.FundCashPositionListBean
import com.bs.trade.financial.model.bean.FundCashPositionSummaryBean
import com.bs.trade.financial.model.bean.FundCashPositionSummaryResultBean
import com.bs.trade.financial.view.FundCashPositionView
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils

class FundPositionPresenter : BasePresenter<FundCashPositionView>() {
    /**
     * Most recent summary from the server; replaced on every successful load.
     */
    private var summary: FundCashPositionSummaryBean? = null
    /**
     * Position of the currency entry on screen; starts at the first entry and wraps around in
     * showNextCurrency.
     */
    private var selectedIndex = 0
    private val positionModel = FundCashPositionModel()

    /**获取持仓信息*/
    fun loadPositionSummary(context: Context?) {
        val subscription = positionModel.positionSummary
                .subscribe(object : ApiCallback<FundCashPositionSummaryBean>(context) {
                    override fun onSuccess(t: FundCashPositionSummaryBean) {
                        // The summary is stored before the view check, so a later showNextCurrency
                        // can still cycle through it.
                        summary = t
                        val bean = summary ?: return
                        if (view == null) {
                            return
                        }
                        // The view gets the selected entry and its currency name; an empty result
                        // list yields null and neither callback runs.
                        val seleResult = selectResult(bean, selectedIndex)
                        seleResult?.let {
                            view?.onPositionSummaryInfo(it)
                        }
                        seleResult?.let {
                            view!!.onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(it.currency))
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        }
                        view!!.onPositionSummaryError(e.message ?: ResUtils.getString(R.string.server_error))
                    }
                })
        addSubscription(subscription)
    }

    /**获取基金持仓*/
    fun loadPositionList(context: Context?) {
        val subscription = positionModel.positionList
                .subscribe(object : ApiCallback<FundCashPositionListBean>(context) {
                    override fun onSuccess(t: FundCashPositionListBean) {
                        // A null or empty data list is reported through onPositionListEmpty
                        // instead of passing an empty list.
                        if (CollectionUtils.isNullOrEmpty(t.data)) {
                            view?.onPositionListEmpty()
                        } else {
                            view?.onPositionListInfo(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) {
                            return
                        }
                        view!!.onPositionListError(e.message ?: ResUtils.getString(R.string.server_error))
                    }
                })
        addSubscription(subscription)
    }

    /**index为-1时优先选择港币持仓*/
    private fun selectResult(bean: FundCashPositionSummaryBean, index: Int): FundCashPositionSummaryResultBean? {
        if (CollectionUtils.isNullOrEmpty(bean.result)) {
            return null
        }
        // With -1 the first HKD entry wins and its position becomes selectedIndex; for example,
        // [USD, HKD] gives the HKD entry and index 1. With no HKD entry the first entry is
        // returned and selectedIndex is left unchanged.
        if (index == -1) {
            for (result in bean.result) {
                if (TextUtils.equals(result.currency, "HKD")) {
                    selectedIndex = bean.result.indexOf(result)
                    return result
                }
            }
            return bean.result[0]
        }
        // Any other index is used as is; an index past the end of a shorter new result falls back
        // to the first entry.
        if (index >= CollectionUtils.sizeOf(bean.result)) {
            selectedIndex = 0
            return bean.result[0]
        }
        return bean.result[index]
    }

    /**切换显示下一个货币*/
    fun showNextCurrency() {
        if (view == null || summary == null || CollectionUtils.isNullOrEmpty(summary!!.result)) {
            return
        }
        // Advances and wraps: with three entries and selectedIndex 2 the index becomes 3, then
        // resets to 0.
        selectedIndex++
        if (selectedIndex >= CollectionUtils.sizeOf(summary!!.result)) {
            selectedIndex = 0
        }
        val result = summary!!.result[selectedIndex]
        // The currency name is updated before the summary values; the summary callback is skipped
        // when the entry is null.
        view!!.onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(result?.currency))
        result?.let {
            view!!.onPositionSummaryInfo(it)
        }

    }

}
