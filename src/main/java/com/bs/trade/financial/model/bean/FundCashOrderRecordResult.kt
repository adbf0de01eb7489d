/*
 * Holds one page of cash-fund order records plus paging counts.
 */
package com.bs.trade.financial.model.bean

data class FundCashOrderRecordResult(
    val data: List<FundCashOrderBean>,
    val dataTotal: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageTotal: Int
) {
  /**
   * Builds an empty page with an empty list and every count zero.
   */
  constructor() : this(ArrayList(), 0, 0, 0, 0)
}
