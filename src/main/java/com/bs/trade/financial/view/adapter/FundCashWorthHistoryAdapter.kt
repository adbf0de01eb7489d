package com.bs.trade.financial.view.adapter

import android.text.TextUtils
import android.widget.TextView

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundCashWorthHistoryResult
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.tellabex.common.utils.BigDecimalUtils
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Binds cash fund history entries to rows showing the nav date, the price formatted by
 * formatCashPrice, and a change rate. Rate text and colour are applied together through
 * setRateText. A rate that compares equal to zero is refined from the entry's change, so a small
 * nonzero change shows as "<0.00‰" or ">0.00‰" instead of a plain zero.
 */
class FundCashWorthHistoryAdapter : LoadMoreBaseAdapter<FundCashWorthHistoryResult.DataBean>(R.layout.item_fund_public_history_worth, mutableListOf()) {


    override fun convert(helper: BaseViewHolder, item: FundCashWorthHistoryResult.DataBean) {
        helper.setText(R.id.tvDate, item.navDate)
        val price = item.price
        helper.setText(R.id.tvWorth, NumberFormatter.formatCashPrice(price))

        val tvUpsAndDowns = helper.getView(R.id.tvUpsAndDowns) as TextView
        val changeRate = item.changeRate
        // An empty or null rate shows the placeholder string coloured as zero.
        if (TextUtils.isEmpty(changeRate)) {
            tvUpsAndDowns.text = ResUtils.getString2(R.string.place_holder)
            PriceColorHelper.applyPriceColor(tvUpsAndDowns, 0.0, false)
        } else {
            // Example: rate "0.0" with change -0.0001 shows "<0.00‰" coloured from -0.0001 with
            // sign false; a change of exactly zero falls to formatPercent02 of the rate.
            if (BigDecimalUtils.isEqual(changeRate, "0.0")) {
                val pct = item.change
                if (BigDecimalUtils.isLessThan(pct.toString(), "0.0")) {
                    setRateText(tvUpsAndDowns, "<0.00‰", pct.toDouble(), false)
                } else if (BigDecimalUtils.isGreaterThan(pct.toString(), "0.0")) {
                    setRateText(tvUpsAndDowns, ">0.00‰", pct.toDouble(), false)
                } else {
                    val rate = NumberFormatter.formatPercent02(changeRate)
                    setRateText(tvUpsAndDowns, rate, changeRate.toDouble(), true)
                }
            } else {
                val rate = NumberFormatter.formatPercent02(changeRate)
                setRateText(tvUpsAndDowns, rate, changeRate!!.toDouble(), true)
            }
        }
    }

    /**
     * Sets the text, then applies price colour from d; sign is forwarded to applyPriceColor
     * unchanged.
     */
    private fun setRateText(textView: TextView, s: String, d: Double, sign: Boolean) {
        textView.text = s
        PriceColorHelper.applyPriceColor(textView, d, sign)
    }
}
