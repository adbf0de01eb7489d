/*
 * Loads asset chart data and builds the currency choices for the line chart. loadAssetCharts
 * requests charts for a target currency and period, handles the response on the main thread, and
 * registers the subscription with the base presenter. getCurrencyList marks the entry whose
 * moneyType equals selectedCurrency, so selectedCurrency should be set before the list is built.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.api.ApiCallback
import com.bs.trade.api.TradeApi
import com.bs.trade.mine.model.bean.AssetChartsBean
import com.bs.trade.mine.view.AssetChartsView
import com.bs.trade.trade.model.bean.CurrencyPopupBean
import com.tencent.bugly.crashreport.CrashReport
import rx.Subscription

/**
 * 资产图表接口
 */
class AssetChartPresenter : BasePresenter<AssetChartsView>() {

    /**
     * 记录当前折线图选择的货币类型
     */
    var selectedCurrency = "HKD"

    fun loadAssetCharts(context: Context, toCurrency: String, period: Int) {
        val subscription: Subscription = TradeApi.getInstance().getAssetCharts(toCurrency, period)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<AssetChartsBean>(context, false) {
                    override fun onNext(assetChartsBean: AssetChartsBean) {
                        // An empty result list sets the view to EMPTY instead of calling
                        // onSuccess, and errors are left to ApiCallback's own handling.
                        if (assetChartsBean.result.isEmpty()) {
                            view?.setState(IStateView.ViewState.EMPTY)
                        } else {
                            view?.onSuccess(assetChartsBean)
                        }
                    }

                })
        addSubscription(subscription)
    }

    /**
     * 求折线图货币类型列表
     */
    fun getCurrencyList(): MutableList<CurrencyPopupBean> {

        val currencyList = mutableListOf<CurrencyPopupBean>()
        val list = listOf(CurrencyPopupBean("港元", "HKD"),
                CurrencyPopupBean("美元", "USD"))
        // Each fixed entry is copied into a new bean, so every call returns fresh beans. With the
        // default selection of HKD, the HKD bean gets isSelect true and the USD bean gets false.
        for (i in list.indices) {
            CurrencyPopupBean().let {
                val bean = list[i]
                val moneyType = list[i].moneyType
                it.moneyName = bean.moneyName
                it.moneyType = moneyType
                applySelection(moneyType, it)
                currencyList.add(it)
            }
        }
        return currencyList
    }

    private fun applySelection(moneyType: String, currencyPopupBean: CurrencyPopupBean) {
        try {
            currencyPopupBean.isSelect = moneyType == selectedCurrency
        } catch (e: Exception) {
            currencyPopupBean.isSelect = false
            CrashReport.postCatchedException(e)
        }
    }
}
