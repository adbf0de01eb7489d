/*
 * Checks a user's risk assessment against a product's required level, keeping the latest
 * FundRiskInfo in object state shared with RiskInfoSubscriber. checkProductRisk reads the cached
 * info, shows a dialog or toast when the check fails, and calls refreshRiskInfo, whose result is
 * stored back through setRiskInfo. Because the fetch is asynchronous, a check made while riskInfo
 * is still null fails and only starts the fetch.
 */
package com.bs.trade.financial.helper

import android.content.Context
import android.os.SystemClock
import com.bs.trade.R
import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundRiskInfo
import com.bs.trade.main.helper.DialogHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils

/**
 * 金融模块风险评测类
 */
object FundRiskHelper {

    //刷新时间
    private var refreshInterval = 5 * 60
    //最后一次请求时间
    private var lastRequestTime = 0L
    //存放一次风险评测信息
    private var riskInfo: FundRiskInfo? = null

    /**
     * 校验风险等级
     * @param minRisk 最低风险等级
     * @return true:用户风险等级大于等于最低风险等级，false：用户风险等级小于最低风险等级，或者还没测试风险测评
     */
    fun checkProductRisk(context: Context?, minRisk: Int, isAddFlags: Boolean): Boolean {
        val currentTime = System.currentTimeMillis()
        // Calls within refreshInterval of lastRequestTime fail at once, with no dialog and no
        // refresh.
        if (currentTime - lastRequestTime < refreshInterval) {
            return false
        }
        lastRequestTime = SystemClock.currentThreadTimeMillis()
        // A user rating of 0 opens the evaluation dialog and fails without refreshing.
        if (riskInfo != null && riskInfo!!.userRiskRating.toInt() == 0) {
            context?.run {
                DialogHelper.showRiskEvaluationDialog(
                    this,
                    ResUtils.getString2(R.string.fund_risk_evaluation_tip), isAddFlags
                )
            }
            return false
        }

        riskInfo?.apply {
            // This compares the info's maxProductRiskRating, not the user rating, with minRisk.
            // For example, 3 against 4 opens the re-evaluation dialog and fails.
            if (maxProductRiskRating.toInt() < minRisk) {
                val message = String.format(
                    ResUtils.getString2(R.string.fund_risk_evaluation_re_tip),
                    TradeFormatUtils.getFundRiskRateText(userRiskRating.toInt()),
                    maxProductRiskRating, minRisk.toString()
                )
                context?.run {
                    DialogHelper.showRiskEvaluationDialog(this, message, isAddFlags)
                }
                return false
            }
        }
        riskInfo?.run {
            if (maxProductRiskRating.toInt() >= minRisk) {
                return true
            }
        }
        // Only null info gets here, since both comparisons above return.
        if (riskInfo == null) {
            ToastUtil.showToast(ResUtils.getString2(R.string.risk_info_not_found))
        }
        // Passing true forces a new fetch even when cached info exists.
        refreshRiskInfo(true)
        return false
    }

    /**
     * 刷新用户风险信息
     * @param refresh true：如果当前用户风险信息已存在情况下刷新用户风险信息；false：当前用户风险信息已存在情况下则不刷新用户风险信息
     */
    fun refreshRiskInfo(refresh: Boolean) {
        // With refresh true both guards are skipped and the request is always sent. With false it
        // is sent only when no info is cached and the interval has passed.
        if (riskInfo != null && !refresh) {
            return
        }
        // 如果上次刷新时间未超过300毫秒，则不再刷新用户风险信息
        if (!refresh && System.currentTimeMillis() - lastRequestTime < refreshInterval) {
            return
        }
        // This shared stamp also throttles checkProductRisk.
        lastRequestTime = SystemClock.currentThreadTimeMillis()
        // 静默刷新风险信息
        FinancialRetrofit
            .SINGLETON
            .api
            .fetchRiskLevel()
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
            .subscribe(RiskInfoSubscriber())

    }

    /**
     * A null argument clears the cache, so the next check shows the not-found toast.
     */
    fun setRiskInfo(info: FundRiskInfo?) {
        this.riskInfo = info
    }
}
