/*
 * Binds one IPO subscription row: the name, the code with a market suffix, the applied quantity
 * and amount in the row's currency, two dates, a status remark, and the profit. The currency
 * decides the market suffix and labels; the status code only decides the remark's color.
 */
package com.bs.trade.trade.view.adapter

import android.text.TextUtils
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.IpoStkListBean
import com.tellabex.common.utils.ObjectConverter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @desc 中签证券类型adapter
 */
class IpoStockAdapter : LoadMoreBaseAdapter<IpoStkListBean.DataBean>(R.layout.item_entrust_ipo_strategy_layout, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: IpoStkListBean.DataBean) {
        helper.setText(R.id.strategy_name_tv, item.stockName)
        // USD rows get the US suffix and USD labels, and HKD rows get the HK ones. Any other
        // currency leaves the code, buy count and profit title views unset.
        if (TextUtils.equals(item.currency, "USD")) { //美股
            helper.setText(R.id.strategy_code_tv, TradeFormatUtils.appendMarketSuffix(MarketType.US, item.stockCode))
            // The buy count string is filled with the quantity, the amount and the currency name,
            // in that order.
            helper.setText(R.id.buy_count_value_tv, ResUtils.getFormattedString(R.string.trade_ipo_buy_count, ObjectConverter.toStringSafe(item.applyQty), ObjectConverter.toStringSafe(item.applyBalance), ResUtils.getString(R.string.usd)))
            helper.setText(R.id.profit_title_tv, "盈亏(USD)")
        } else if (TextUtils.equals(item.currency, "HKD")) { //港股
            helper.setText(R.id.strategy_code_tv, TradeFormatUtils.appendMarketSuffix(MarketType.HK, item.stockCode))
            helper.setText(R.id.buy_count_value_tv, ResUtils.getFormattedString(R.string.trade_ipo_buy_count, ObjectConverter.toStringSafe(item.applyQty), ObjectConverter.toStringSafe(item.applyBalance), ResUtils.getString(R.string.hkd)))
            helper.setText(R.id.profit_title_tv, "盈亏(HKD)")
        }
        helper.setText(R.id.publication_date_value_tv, item.returnDate)
        helper.setText(R.id.market_date_value_tv, item.tradeDate)
        // Status 3 uses the assist color and status 4 uses red; every other status keeps the
        // default text color.
        var buyStatusColor: Int = ColorHelper.getSkinColor(R.color.ui_text_2)
        when (item.status) {
            3 -> {
                buyStatusColor = ColorHelper.getSkinColor(R.color.ui_assist)
            }
            4 -> {
                buyStatusColor = ColorHelper.getSkinColor(R.color.ui_red)
            }
        }
        helper.setText(R.id.buy_status_value_tv, item.statusRemark)
        helper.setTextColor(R.id.buy_status_value_tv, buyStatusColor)
        val earningsValueTv = helper.getView<TextView>(R.id.profit_value_tv)
        // A null profit shows the placeholder instead of a formatted number, but the color call
        // below still runs with that null value.
        earningsValueTv.text = if (item.profit == null) {
            ResUtils.getString(R.string.place_holder)
        } else {
            ObjectConverter.toStringSafe(NumberFormatter.formatShort(item.profit, true))
        }
        PriceColorHelper.applyPriceColor(earningsValueTv, ObjectConverter.toDouble(item.profit), true)
    }
}
