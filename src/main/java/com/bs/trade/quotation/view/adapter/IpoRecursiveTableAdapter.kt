/*
 * Binds IPO rows directly on BaseQuickAdapter, so it has none of LoadMoreBaseAdapter's behavior.
 * Name, code, price and date appear exactly as the strings given. Only the change percent is
 * formatted, and its parsed value picks the text color. Unlike the stock-list adapters, it adds no
 * plus sign to positive changes.
 */
package com.bs.trade.quotation.view.adapter

import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellabex.common.utils.ObjectConverter

/**
 * 新股上市表现表格：名称/代码、上市价、首日涨跌幅（涨跌色）、上市日期。
 */
class IpoRecursiveTableAdapter : BaseQuickAdapter<IpoNewestTableBean.ListBean, BaseViewHolder>(R.layout.item_ipo_recursive_table) {

    override fun convert(helper: BaseViewHolder, item: IpoNewestTableBean.ListBean) {
        helper.setText(R.id.tv_table_stock_name, item.stock)
                .setText(R.id.tv_table_stock_code, item.code)
                .setText(R.id.tv_table_price, item.price)
                .setText(R.id.tv_table_date, item.date)
                .setText(R.id.tv_table_change_pct, NumberFormatter.formatPercent2(item.changePct))
                .setTextColor(R.id.tv_table_change_pct, ColorHelper.getChangeColor(ObjectConverter.toDouble(item.changePct)))
    }
}
