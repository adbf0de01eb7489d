package com.bs.trade.ipo.events

/**
 * IPO 申购结果事件。action 与申购接口相同：0 申购，1 修改。
 */
data class IpoEvent(val action: String?)
