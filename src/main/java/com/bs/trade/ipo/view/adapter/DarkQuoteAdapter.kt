/*
 * Binds quote rows with the name, asset id, formatted change percent and raw price string, then
 * tints the price and percent by the same changePct value.
 */
package com.bs.trade.ipo.view.adapter

import android.widget.TextView
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.bean.DarkQuoteListBean
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DarkQuoteAdapter : LoadMoreBaseAdapter<DarkQuoteListBean.ResultBean>(R.layout.item_grey_marketry_ipo, mutableListOf(), true) {

    override fun convert(helper: BaseViewHolder, item: DarkQuoteListBean.ResultBean) {
        helper.setText(R.id.tv_name, item?.stkName)
                .setText(R.id.tv_stock_id, item?.assetId)
                .setText(R.id.tv_percent, NumberFormatter.formatPercent2(item?.changePct))
                .setText(R.id.tv_price, item?.price)

        // Both views take their colour from changePct parsed to a double, so price and percent
        // always share one colour; the price value itself never decides the colour.
        PriceColorHelper.applyPriceColor(helper.getView<TextView>(R.id.tv_price), ObjectConverter.toDouble(item?.changePct), false)
        PriceColorHelper.applyPriceColor(helper.getView<TextView>(R.id.tv_percent), ObjectConverter.toDouble(item?.changePct), false)
    }
}
