/*
 * Binds one historical product row from its name, end date, cumulative performance and
 * description. Performance is formatted and colored only when present, while the description is
 * set as given.
 */
package com.bs.trade.trade.view.adapter

import android.text.TextUtils
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean
import com.chad.library.adapter.base.BaseViewHolder
import com.tellabex.common.utils.ObjectConverter

/**
 * @desc ipo历史产品数据adapter
 */
class IpoHistoryStrategyAdapter : LoadMoreBaseAdapter<IpoHistoryProductInfoBean.ResultBean>(R.layout.item_entrust_ipo_history_strategy_layout, arrayListOf()) {

    /**
     * Empty name, date or performance values clear their views, so text from a recycled row
     * does not stay visible.
     */
    override fun convert(helper: BaseViewHolder, item: IpoHistoryProductInfoBean.ResultBean) {
        if (!TextUtils.isEmpty(item.productName)) {
            helper.setText(R.id.strategy_title_tv, item.productName)
        } else {
            helper.setText(R.id.strategy_title_tv, "")
        }
        if (!TextUtils.isEmpty(item.endDate)) {
            helper.setText(R.id.date_closed_value_tv, item.endDate)
        } else {
            helper.setText(R.id.date_closed_value_tv, "")
        }
        val earningsValueTv = helper.getView<TextView>(R.id.earnings_value_tv)
        // Only a non-empty performance is formatted and passed, as a double, to the price color
        // helper; an empty one just clears the text.
        if (!TextUtils.isEmpty(item.sumPerformance)) {
            earningsValueTv.text = ObjectConverter.toStringSafe(NumberFormatter.formatShort(item.sumPerformance, true))
            PriceColorHelper.applyPriceColor(earningsValueTv, ObjectConverter.toDouble(item.sumPerformance), true)
        } else {
            earningsValueTv.text = ""
        }
        // Unlike the fields above, the description is set without an empty check.
        helper.setText(R.id.strategy_exit_tv, item.describe)
    }
}
