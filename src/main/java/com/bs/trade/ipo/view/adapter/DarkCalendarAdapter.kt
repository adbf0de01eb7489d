/*
 * Fills calendar rows with each item's stock code, name and grey trading date, then stripes the
 * rows by position after the base binding.
 */
package com.bs.trade.ipo.view.adapter

import android.widget.RelativeLayout
import com.bs.trade.R
import com.bs.trade.main.bean.DarkCalendarListBean
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DarkCalendarAdapter : LoadMoreBaseAdapter<Any>(R.layout.item_dark_calendar, mutableListOf(), true) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items must be DarkCalendarListBean.ResultBean; any other type makes this cast throw.
        bindItem(helper, item as DarkCalendarListBean.ResultBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: DarkCalendarListBean.ResultBean) {
        helper.setText(R.id.tv_stock_id, item.stockCode)
                .setText(R.id.tv_name, item.stockName)
                .setText(R.id.tv_trade_time, item.greyTrdDate)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val rlContainer = holder.getView<RelativeLayout>(R.id.rl_item_root) ?: return
        // Set after super so the stripe replaces any earlier background; for example, position 3
        // gets dark_calender_list_bg and position 4 gets dialog_text_bg.
        if (i % 2 != 0) {
            rlContainer.setBackgroundResource(R.color.dark_calender_list_bg)
        } else {
            rlContainer.setBackgroundResource(R.color.dialog_text_bg)
        }
    }
}
