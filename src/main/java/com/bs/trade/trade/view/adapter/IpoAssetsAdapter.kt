/*
 * Binds one strategy holding row: the name, net assets to two decimals, the end date, and the
 * profit text, which PriceColorHelper colors from its numeric value.
 */
package com.bs.trade.trade.view.adapter

import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.AccountInfoBean
import com.tellabex.common.utils.ObjectConverter
import com.chad.library.adapter.base.BaseViewHolder

class IpoAssetsAdapter : LoadMoreBaseAdapter<AccountInfoBean.AssetsBean.InfoBean>(R.layout.item_ipo_strategy_layout, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: AccountInfoBean.AssetsBean.InfoBean) {

        helper.setText(R.id.ipo_strategy_title_tv, item.chName)

        helper.setText(R.id.ipo_position_value_tv, NumberFormatter.formatTwoDecimals(item.netAssets))
        helper.setText(R.id.ipo_date_closed_value_tv, item.endDate)
        val earningsValueTv = helper.getView<TextView>(R.id.ipo_earnings_value_tv)
        // The same profit value feeds both the formatted text and, after conversion to a double,
        // the color.
        earningsValueTv.text = ObjectConverter.toStringSafe(NumberFormatter.formatShort(item.profit, true))
        PriceColorHelper.applyPriceColor(earningsValueTv, ObjectConverter.toDouble(item.profit), true)
    }
}
