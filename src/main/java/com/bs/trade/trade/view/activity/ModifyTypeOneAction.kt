/*
 * Runs as a load callback that opens TradeModifyActivity with only trade type "1" and no other
 * extras.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

internal class ModifyTypeOneAction(private val context: Context) : LoadCallback {
    override fun onLoad() {
        val intent = Intent(context, TradeModifyActivity::class.java)
        intent.putExtra("trade_type", "1")
        context.startActivity(intent)
    }
}
