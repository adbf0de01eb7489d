/*
 * Shows one asset type per row, turning the keys cashFund, publicFund and privateFund into Chinese
 * labels.
 */
package com.bs.trade.trade.view.adapter

import com.bs.trade.R
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @desc 资产类型名称
 */
class AssetTypeNameAdapter : LoadMoreBaseAdapter<String>(R.layout.asset_type_name, arrayListOf(), true) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Any other key, including null, gets an empty label rather than the raw key.
        val name = when(item) {
            "cashFund" -> "现金宝"
            "publicFund" -> "公募基金"
            "privateFund" -> "私募基金"
            else -> ""
        }
        helper?.setText(R.id.name, name)
    }
}
