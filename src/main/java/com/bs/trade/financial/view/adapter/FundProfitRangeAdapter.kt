/*
 * Binds each profit range entry to a row with the product name and its performance rate, formatted
 * by formatRate and coloured from the parsed value.
 */
package com.bs.trade.financial.view.adapter

import android.widget.TextView

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundProfitRangeBean
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FundProfitRangeAdapter : LoadMoreBaseAdapter<FundProfitRangeBean>(R.layout.item_fund_profit_range, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, filterBean: FundProfitRangeBean) {
        helper.setText(R.id.tv_fund_name, filterBean.productName)
        val tv_fund_performance = helper.getView(R.id.tv_fund_performance) as TextView
        val performance = filterBean.performance
        tv_fund_performance.text = NumberFormatter.formatRate(performance)
        PriceColorHelper.applyPriceColor(tv_fund_performance, filterBean.performance.toDouble(), false)
    }
}
