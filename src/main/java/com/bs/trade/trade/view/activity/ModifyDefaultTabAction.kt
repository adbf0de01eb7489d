/*
 * Runs as a load callback that opens TradeModifyActivity with trade type "1" and the given default
 * tab.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

internal class ModifyDefaultTabAction(private val context: Context,
                                      private val defaultTab: Int) : LoadCallback {
    override fun onLoad() {
        val intent = Intent(context, TradeModifyActivity::class.java)
        intent.putExtra("trade_type", "1")
        // defaultTab is put as an Int extra.
        intent.putExtra("default_tab", defaultTab)
        context.startActivity(intent)
    }
}
