/*
 * Runs as a load callback that opens TradeModifyActivity with trade type "2" for an existing
 * order. It passes the asset id and stock name, then the original order's price, amount, prop, bs
 * and number as nullable string extras.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

internal class OriginOrderModifyAction(private val context: Context,
                                       private val assetId: String?,
                                       private val stockName: String?,
                                       private val originPrice: String?,
                                       private val originAmount: String?,
                                       private val originProp: String?,
                                       private val originBs: String?,
                                       private val originNo: String?) : LoadCallback {
    override fun onLoad() {
        val intent = Intent(context, TradeModifyActivity::class.java)
        // Trade type "2" sets this launch apart from the other modify actions, which all send "1".
        intent.putExtra("trade_type", "2")
        intent.putExtra("asset_id", this.assetId)
        intent.putExtra("stock_name", this.stockName)
        intent.putExtra("origin_order_price", this.originPrice)
        intent.putExtra("origin_order_amount", this.originAmount)
        intent.putExtra("origin_order_prop", this.originProp)
        intent.putExtra("origin_order_bs", this.originBs)
        intent.putExtra("origin_order_no", this.originNo)
        context.startActivity(intent)
    }
}
