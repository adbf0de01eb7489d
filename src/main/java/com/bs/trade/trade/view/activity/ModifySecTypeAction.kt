/*
 * Runs as a load callback that opens TradeModifyActivity with trade type "1", carrying the asset
 * id, stock name and security type.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

internal class ModifySecTypeAction(private val context: Context,
                                   private val assetId: String?,
                                   private val stockName: String?,
                                   private val secType: Int?) : LoadCallback {
    override fun onLoad() {
        val intent = Intent(context, TradeModifyActivity::class.java)
        intent.putExtra("trade_type", "1")
        // assetId, stockName and secType may each be null and are put into the intent as they
        // stand.
        intent.putExtra("asset_id", this.assetId)
        intent.putExtra("stock_name", this.stockName)
        intent.putExtra("sec_type", this.secType)
        context.startActivity(intent)
    }
}
