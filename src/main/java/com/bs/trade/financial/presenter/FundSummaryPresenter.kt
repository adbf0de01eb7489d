/*
 * Loads the private-fund position summary and an ad slot for a summary view, and lets the view
 * cycle through positions one at a time. The fetched summary and the index of the shown position
 * are shared state. loadPositionSummary shows the position at the current index, and
 * rotatePosition advances that index, wrapping to the first. A refresh therefore keeps showing the
 * same slot while it still exists.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FinancialPositionSummaryModel
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean
import com.bs.trade.financial.view.FundPrivateSummaryView
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.bean.Ad
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FundSummaryPresenter : BasePresenter<FundPrivateSummaryView>() {
    private var summary: FundPrivateSummaryBean? = null
    private val positionModel = FinancialPositionSummaryModel()
    /**
     * -1 means no position has been shown yet; pickPosition and rotatePosition both change it.
     */
    private var currentIndex = -1

    /**
     * 加载持仓信息
     */
    fun loadPositionSummary(context: Context?) {
        val subscription = positionModel.fetchFundPrivateSummary().subscribeOn(Schedulers.io()).subscribe(object : ApiCallback<FundPrivateSummaryBean>(context) {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                view?.resetRefreshStatus()
            }

            override fun onNext(bean: FundPrivateSummaryBean?) {
                summary = bean
                view?.run {
                    resetRefreshStatus()
                    // Null when the bean is null or has no results; the view then receives null,
                    // and the currency name is looked up with a null code.
                    val position = bean?.let { pickPosition(it, currentIndex) }
                    onPositionInfo(position)
                    bean?.let {
                        onTradingCount(it.tradingCount)
                    }
                    onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(position?.currency))
                }

            }
        })
        addSubscription(subscription)
    }

    /**
     * 加载广告位
     */
    private var adModel: AdModel? = null
    fun loadAd(context: Context?) {
        if (adModel == null) {
            adModel = AdModel()
        }
        // Only the first ad in the result is shown; a null or empty list calls noAd instead.
        val subscription = adModel!!.getAd02("1003")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiCallback<List<Ad>>(context) {
                    override fun onNext(ads: List<Ad>?) {
                        view?.let {

                            if (CollectionUtils.isNullOrEmpty(ads)) {
                                it.noAd()
                            } else {
                                it.onAd(ads!![0])
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }


    /**
     * 选择持仓
     */
    private fun pickPosition(summary: FundPrivateSummaryBean, lastIndex: Int): FundPrivateSummaryBean.ResultBean? {
        return if (CollectionUtils.isNullOrEmpty(summary.result)) {
            null
        } else {
            if(lastIndex == -1){
                // 未选择过时取第一条并记住其位置
                for (position in summary.result){
                    currentIndex = summary.result.indexOf(position)
                    return position
                }
                summary.result[0]
            } else {
                summary.result.getOrNull(lastIndex) ?: summary.result[0].also { currentIndex = 0 }
            }
        }
    }

    /**
     * 轮询持仓
     */
    fun rotatePosition() {
        // Does nothing without a view and a loaded, non-empty summary.
        view ?: return
        summary ?: return
        if (CollectionUtils.isNullOrEmpty(summary!!.result)) {
            return
        }

        // With three positions and index 2, the increment gives 3, which wraps back to 0.
        currentIndex++
        if (currentIndex >= CollectionUtils.sizeOf(summary!!.result)) {
            currentIndex = 0
        }
        val position = summary!!.result[currentIndex]
        view?.run {
            onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(position.currency))
            onPositionInfo(position)
        }

    }

}
