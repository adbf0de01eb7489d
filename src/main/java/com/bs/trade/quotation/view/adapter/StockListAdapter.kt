/*
 * Binds stock list rows with code, name, signed change percent and price, colouring both the
 * change and the price by the sign of stkChgPct.
 */
package com.bs.trade.quotation.view.adapter

import com.bs.trade.R
import com.bs.trade.main.bean.StockBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockListAdapter(private val marketType: MarketType?):LoadMoreBaseAdapter<StockBean>(R.layout.quotes_item_stock_list, ArrayList()) {

    override fun convert(helper: BaseViewHolder?, item: StockBean?) {
        if (helper == null || item == null) return
        // Only HK uses HK price formatting; US and a null marketType both fall through to the US
        // format.
        val stockPrice: String = if(marketType == MarketType.HK){
            NumberFormatter.formatHKPrice(item.price)
        } else {
            NumberFormatter.formatUSPrice(item.price)
        }
        helper.setText(R.id.tvStockCode, item.assetId)
            .setText(R.id.tvStockName, item.stkName)
            .setText(R.id.tvRate, "${NumberFormatter.signPrefix(item.stkChgPct)}${NumberFormatter.formatPercent2(item.stkChgPct)}")
            .setText(R.id.tvPrice, stockPrice)

        helper.setTextColor(R.id.tvRate, ColorHelper.getChangeColor(item.stkChgPct.toDouble()))
        helper.setTextColor(R.id.tvPrice, ColorHelper.getChangeColor(item.stkChgPct.toDouble()))
    }
}
