/*
 * Shows one market name per fund info row, reusing the asset type name layout: money types 0, 1
 * and 2 become the A-share, US and Hong Kong stock labels, and any other code gets an empty label.
 */
package com.bs.trade.trade.view.adapter

import com.bs.trade.R
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.AssetBean
import com.chad.library.adapter.base.BaseViewHolder

class CurrencyFundInfoAdapter : LoadMoreBaseAdapter<AssetBean.CurrencyFundInfosBean>(R.layout.asset_type_name, arrayListOf(), true) {
    override fun convert(helper: BaseViewHolder?, item: AssetBean.CurrencyFundInfosBean) {
        val name = when(item.moneyType) {
            "0" -> "A股"
            "1" -> "美股"
            "2" -> "港股"
            else -> ""
        }
        helper?.setText(R.id.name, name)
    }
}
