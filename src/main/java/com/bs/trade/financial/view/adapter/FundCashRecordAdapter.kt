/*
 * Binds each cash fund order to a record row: status text, a cancel button shown only when
 * cancelStatus is true, and, when an order type is present, the formatted amount, currency name
 * and an apply or redeem flag. The cancel button is registered as a child click view so the
 * hosting screen can react to its clicks. The top divider line is removed for the row at position
 * 0 and shown for every other row.
 */
package com.bs.trade.financial.view.adapter

import android.text.TextUtils

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FundCashRecordAdapter : LoadMoreBaseAdapter<FundCashOrderBean>(R.layout.item_fund_cash_record, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, orderBean: FundCashOrderBean) {
        helper.addOnClickListener(R.id.tv_cancel_order)
        val position = helper.adapterPosition
        // setGone with false removes the line entirely for the first row; other rows set it
        // visible, undoing that on recycled views.
        if (position == 0) {
            helper.setGone(R.id.v_top_line, false)
        } else {
            helper.setVisible(R.id.v_top_line, true)
        }
        helper.setText(R.id.tv_order_state, orderBean.resultStatusDesc)
        val type = orderBean.orderType
        val isCanceled = orderBean.cancelStatus
        // The cancel button is gone, not merely invisible, when cancelStatus is false, so it takes
        // no space in the row.
        if (isCanceled) {
            helper.setVisible(R.id.tv_cancel_order, true)
        } else {
            helper.setGone(R.id.tv_cancel_order, false)
        }
        // With no order type the amount, currency and flag are cleared, so a recycled row does
        // not show another order's values.
        if (TextUtils.isEmpty(type)) {
            helper.setText(R.id.tv_order_value, "")
            helper.setText(R.id.tv_order_currency, "")
            helper.setImageDrawable(R.id.iv_order_flag, null)
            return
        }
        // The amount is formatted by formatAmount and the currency code is turned into a name
        // before the flag is chosen.
        helper.setText(R.id.tv_order_value, NumberFormatter.formatAmount(orderBean.amount))
        helper.setText(R.id.tv_order_currency, TradeFormatUtils.getCurrencyNameByCode(orderBean.currency))
        // "1" = apply, "2" = redeem
        when (type) {
            "1" -> helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_apply)
            "2" -> helper.setImageResource(R.id.iv_order_flag, R.drawable.fund_flag_redeem)
            else -> {
            }
        }
    }
}
