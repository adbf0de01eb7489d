/*
 * Binds one row of today's new stocks per PanelBean: name, asset id and percent change. The change
 * text is coloured by PriceColorHelper, and the sign that call returns picks a red, green or gray
 * background for the index layout. Tapping a row opens IndividualDetailActivity for that stock in
 * the HK market.
 */
package com.bs.trade.ipo.view.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.view.activity.IndividualDetailActivity
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @description 新股专区-今日新股adapter
 */
internal class TodayNewStockAdapter : LoadMoreBaseAdapter<PanelBean>(R.layout.item_today_new_stock, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: PanelBean) {
        val tvName = helper.getView<TextView>(R.id.stock_name)
        val tvStockId = helper.getView<TextView>(R.id.stock_id)
        val tvChangePct = helper.getView<TextView>(R.id.change)
        val layout = helper.getView<RelativeLayout>(R.id.index)


        tvName.text = item.stkName
        tvStockId.text = item.assetId
        tvChangePct.text = NumberFormatter.formatPercent2(item.changePct)
        // Only the sign of the returned flag is used below: positive, negative or zero.
        val flag = PriceColorHelper.applyPriceColor(tvChangePct, ObjectConverter.toDouble(item.changePct), true)

        // 根据颜色设置标签颜色
        val colorRes = ColorHelper.resolveUpDownRes(R.color.ui_red, R.color.ui_green)
        if (flag > 0) {
            when (colorRes) {
                R.color.ui_red -> layout.setBackgroundResource(R.drawable.market_index_bg_red)
                else ->
                    layout.setBackgroundResource(R.drawable.market_index_bg_green)
            }
        } else if (flag < 0) {
            when (colorRes) {
                R.color.ui_red -> layout.setBackgroundResource(R.drawable.market_index_bg_green)
                else ->
                    layout.setBackgroundResource(R.drawable.market_index_bg_red)
            }
        } else {
            layout.setBackgroundResource(R.drawable.market_index_bg_gray)
        }
        // The listener is set again on every bind, so a recycled row opens the stock it currently
        // shows, with the market type taken from stype.
        helper.itemView.setOnClickListener {
            IndividualDetailActivity.startActivity(mContext, item.assetId, item.stkName,
                    MarketType.HK,
                    MarketUtils.getMarketTypeByCode(ObjectConverter.toStringSafe(item.stype)))
        }
    }
}
