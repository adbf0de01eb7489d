/*
 * Stores each fetched risk info, even null, into FundRiskHelper's cache. Errors are only logged,
 * leaving any previously cached info in place.
 */
package com.bs.trade.financial.helper

import com.tellabex.common.utils.LogUtils
import com.bs.trade.financial.model.bean.FundRiskInfo
import com.bs.trade.main.ErrorSubscriber

/**
 * 风险信息订阅者
 */
class RiskInfoSubscriber : ErrorSubscriber<FundRiskInfo>() {

    override fun onSuccess(info: FundRiskInfo?) {
        FundRiskHelper.setRiskInfo(info)
    }

    override fun onError(throwable: Throwable?) {
        LogUtils.log(throwable?.message ?: "")
    }
}
