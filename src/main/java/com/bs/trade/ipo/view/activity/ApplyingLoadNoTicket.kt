/*
 * Defers opening IpoApplyingActivity. The constructor only stores the context, stock code, action
 * and apply count, and onLoad later starts the activity with them as string extras.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

class ApplyingLoadNoTicket(context: Context, stockCode: String, action:String, applyCount: String): LoadCallback {
    private  var context: Context? = null
    private  var stockCode: String = ""
    private  var action: String = ""
    private  var applyCount: String = ""
    init {
        this.context = context
        this.stockCode = stockCode
        this.action = action
        this.applyCount = applyCount
    }
    /**
     * Each call to onLoad issues a new startActivity with the same stored values.
     */
    override fun onLoad() {
        val intent = Intent(context, IpoApplyingActivity::class.java)
        intent.putExtra("stock_code", stockCode)
        intent.putExtra("ACTION", action)
        intent.putExtra("APPLY_COUNT", applyCount)
        context?.startActivity(intent)
    }
}
