/*
 * Binds public fund history entries to rows showing the nav date, the price via formatPrice and a
 * pct value. It follows the same steps as the cash worth adapter but with percent formatting: a
 * pct equal to zero falls back to the entry's change to show "<0.00%" or ">0.00%", and only a
 * change equal to zero shows the formatted pct itself.
 */
package com.bs.trade.financial.view.adapter

import android.text.TextUtils
import android.widget.TextView

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundPublicHistoryWorth
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.tellabex.common.utils.BigDecimalUtils
import com.chad.library.adapter.base.BaseViewHolder

class FundPublicHistoryWorthAdapter : LoadMoreBaseAdapter<FundPublicHistoryWorth.DataBean>(R.layout.item_fund_public_history_worth, mutableListOf()) {


    override fun convert(helper: BaseViewHolder, item: FundPublicHistoryWorth.DataBean) {
        helper.setText(R.id.tvDate, item.navDate)
        helper.setText(R.id.tvWorth, NumberFormatter.formatPrice(item.price))

        val tvUpsAndDowns = helper.getView(R.id.tvUpsAndDowns) as TextView
        val pct = item.pct
        // An empty or null pct shows the placeholder coloured as zero.
        if (TextUtils.isEmpty(pct)) {
            tvUpsAndDowns.text = ResUtils.getString2(R.string.place_holder)
            PriceColorHelper.applyPriceColor(tvUpsAndDowns, 0.0, false)
        } else {
            // Example: pct "0.0" with change "0.003" shows ">0.00%" coloured from 0.003 with sign
            // false; change "0" shows formatPercent of the pct.
            if (BigDecimalUtils.isEqual(pct, "0.0")) {
                val change = item.change
                if (BigDecimalUtils.isLessThan(change, "0.0")) {
                    setRateText(tvUpsAndDowns, "<0.00%", change.toDouble(), false)
                } else if (BigDecimalUtils.isGreaterThan(change, "0.0")) {
                    setRateText(tvUpsAndDowns, ">0.00%", change.toDouble(), false)
                } else {
                    val rate = NumberFormatter.formatPercent(pct)
                    setRateText(tvUpsAndDowns, rate, pct.toDouble(), true)
                }
            } else {
                val rate = NumberFormatter.formatPercent(pct)
                setRateText(tvUpsAndDowns, rate, pct.toDouble(), true)
            }
        }
    }

    /**
     * Writes the text, then colours it from d, forwarding sign to applyPriceColor.
     */
    private fun setRateText(textView: TextView, s: String, d: Double, sign: Boolean) {
        textView.text = s
        PriceColorHelper.applyPriceColor(textView, d, sign)
    }
}
