/*
 * Binds fund search results into rows of a load-more list. Each row shows the product name, a
 * formatted performance percentage coloured through PriceColorHelper, and a follow control. Rows
 * already followed show a label. Other rows show an add icon; tapping it hands the product id and
 * this adapter's group id to the OnAddFollowListener given at construction, then swaps the icon
 * for the label.
 */
package com.bs.trade.quotation.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.bean.SearchBrowseFundBean
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.bugly.crashreport.CrashReport

/**
 * The list starts empty, and groupId is passed unchanged with every follow request from any row.
 */
class FundSearchAdapter(private val listener:OnAddFollowListener, private val groupId: Int) :
    LoadMoreBaseAdapter<SearchBrowseFundBean.DataBean>(R.layout.item_fund_search, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: SearchBrowseFundBean.DataBean) {
        // Any exception while filling the text fields is reported through CrashReport and
        // swallowed, so the follow control below is still bound for the row.
        try {
            helper.setText(R.id.tv_fund_symbolName, item.productName)
            String.format(ResUtils.getString(R.string.string_two_param),
                    NumberFormatter.formatUsPrice(item.latestNav),
                    item.currency)
            val tvFundPerformance = helper.getView<TextView>(R.id.tv_fund_performance)
            tvFundPerformance.text = NumberFormatter.formatPercentRaw(item.performance as Any?)
            PriceColorHelper.applyPriceColor(tvFundPerformance, item.performance.toDouble(), true)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        val ivAddFollow = helper.getView<ImageView>(R.id.fund_ivAddFollow)
        val tvAddFollow = helper.getView<TextView>(R.id.fund_tvFollowed)
        // Both branches set the visibility of both views, since a recycled row may still show the
        // other state.
        if (item.optionalStatus == 1) {
            ivAddFollow.visibility = View.GONE
            tvAddFollow.visibility = View.VISIBLE
        } else {
            ivAddFollow.visibility = View.VISIBLE
            tvAddFollow.visibility = View.GONE
            ivAddFollow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val productId = item.productId
                    listener.onAddFollow(productId, groupId)
                    // Only the views change here; item.optionalStatus keeps its value, so a later
                    // rebind of this row goes by whatever the data then holds.
                    ivAddFollow.visibility = View.GONE
                    tvAddFollow.visibility = View.VISIBLE
                }
            })
        }
    }

    interface OnAddFollowListener {
        /**
         * 添加自选
         */
        fun onAddFollow(productId: String, groupId: Int)
    }
}
