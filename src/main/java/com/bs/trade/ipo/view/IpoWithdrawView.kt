/*
 * Adds withdraw success and withdraw error-message callbacks to the IPO detail callbacks.
 */
package com.bs.trade.ipo.view

interface IpoWithdrawView: IpoDetailView{
    fun onWithdrawSuccess()
    fun onWithdrawError(msg: String)
}
