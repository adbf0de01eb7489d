/*
 * Binds one historical profit row: the stock name and code, the signed profit colored by its
 * change, and a market flag derived from the code.
 */
package com.bs.trade.trade.view.adapter

import com.bs.trade.R
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.StockProfitListBean
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @desc 历史收益列表adapter
 */
class TradeHistoryProfitAdapter : LoadMoreBaseAdapter<StockProfitListBean.ResultBean>(R.layout.item_trade_history_profit_layout, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: StockProfitListBean.ResultBean) {
        helper.setText(R.id.trade_history_profit_name_tv, item.stockName)
        helper.setText(R.id.trade_history_profit_code_tv, item.stockCode)
        // The signed text and its color are both computed from item.profit.
        helper.setText(R.id.trade_history_profit_value_tv, NumberFormatter.formatWithSign(item.profit, true))
        helper.setTextColor(R.id.trade_history_profit_value_tv, PriceColorHelper.getColorByChange(item.profit))

        // Only HK and US codes set a flag. Any other market, or a code that fromSymbol cannot
        // place, leaves the image view as it was.
        MarketType.fromSymbol(item.stockCode)?.let {
            when (it) {
                MarketType.HK -> {
                    helper.setImageResource(R.id.trade_history_profit_flag_iv, R.drawable.ic_hk_logo)
                }
                MarketType.US -> {
                    helper.setImageResource(R.id.trade_history_profit_flag_iv, R.drawable.ic_us_logo)
                }
                else -> {

                }
            }
        }
    }
}
