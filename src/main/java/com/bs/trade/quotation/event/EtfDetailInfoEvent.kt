/*
 * Bundles an asset id with up to three optional ETF detail payloads, each null when omitted.
 * hasData copies the isData argument rather than checking the payloads, so the sender alone
 * decides it.
 */
package com.bs.trade.quotation.event

import com.bs.trade.quotation.repo.bean.EtfDetailTopTenHoldBean
import com.bs.trade.quotation.repo.bean.EtfDetailTopTenIndustriesBean

/**
 * ETF 详情数据通知：前十持仓、前十行业、深度分析
 */
class EtfDetailInfoEvent(val assetId: String?,
                         val topTenHold: EtfDetailTopTenHoldBean? = null,
                         val topTenIndustries: EtfDetailTopTenIndustriesBean? = null,
                         val depthAnalysis: String? = null,
                         isData: Boolean) {
    val hasData: Boolean = isData
}
