/*
 * Holds one page of cash-fund positions; the paging counts come before the list.
 */
package com.bs.trade.financial.model.bean

data class FundCashPositionListBean(
    val pageNo: Int,
    val pageSize: Int,
    val dataTotal: Int,
    val pageTotal: Int,
    val data: List<FundCashPositionListDataBean>
) {
  /**
   * Builds an empty result with every count zero and an empty list.
   */
  constructor() : this(0, 0, 0, 0, ArrayList())
}
