/*
 * Defers opening IpoApplyingActivity with a chosen ticket. The constructor stores the stock code,
 * action, count, ticket data and voucher name, and onLoad later passes all five as string extras.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

class ApplyingLoadWithTicket(context: Context, stockCode: String, action:String, applyCount: String,ticketExtData: String, voucherName: String): LoadCallback {
    private  var context: Context? = null
    private  var stockCode: String = ""
    private  var action: String = ""
    private  var applyCount: String = ""
    private  var ticketExtData: String = ""
    private  var voucherName: String = ""
    init {
        this.context = context
        this.stockCode = stockCode
        this.action = action
        this.applyCount = applyCount
        this.ticketExtData = ticketExtData
        this.voucherName = voucherName
    }
    /**
     * Sends the same three extras as the no-ticket variant, plus the two ticket values.
     */
    override fun onLoad() {
        val intent = Intent(context, IpoApplyingActivity::class.java)
        intent.putExtra("stock_code", stockCode)
        intent.putExtra("ACTION", action)
        intent.putExtra("APPLY_COUNT", applyCount)
        intent.putExtra("TICKET_EXTDATA", ticketExtData)
        // The voucher name travels under the key TICKET_NAME, next to TICKET_EXTDATA.
        intent.putExtra("TICKET_NAME", voucherName)
        context?.startActivity(intent)
    }
}
