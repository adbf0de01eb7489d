/*
 * Runs as a load callback that opens TradeModifyActivity with trade type "1", carrying the asset,
 * name and security type and a trade mode flag.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

internal class ModifyTradeModeAction(private val context: Context,
                                     private val assetId: String?,
                                     private val stockName: String?,
                                     private val secType: Int?,
                                     private val tradeMode: Boolean) : LoadCallback {
    override fun onLoad() {
        val intent = Intent(context, TradeModifyActivity::class.java)
        intent.putExtra("trade_type", "1")
        intent.putExtra("asset_id", this.assetId)
        intent.putExtra("stock_name", this.stockName)
        intent.putExtra("sec_type", this.secType)
        // Unlike the three values above, tradeMode is a non-null Boolean, so this extra always
        // holds true or false.
        intent.putExtra("trade_mode", this.tradeMode)
        context.startActivity(intent)
    }
}
