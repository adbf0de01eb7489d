/*
 * Binds private fund order rows in a load-more list that starts out empty. Each row shows the
 * product name and tips text. orderType then picks the amount field, its unit label, the flag icon
 * and whether the goto arrow is visible.
 */
package com.bs.trade.financial.view.adapter

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundPrivateOrderListBean
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PrivateOrderRecordAdapter: LoadMoreBaseAdapter<FundPrivateOrderListBean.DataBean>(
        R.layout.item_private_fund_order_record, ArrayList<FundPrivateOrderListBean.DataBean>()) {

    /**
     * Any other orderType matches no branch, so the value, unit, flag and arrow views are not set
     * in this call and keep what the recycled holder last showed.
     */
    override fun convert(helper: BaseViewHolder, item: FundPrivateOrderListBean.DataBean) {
        helper.setText(R.id.private_order_record_name_tv, item.productName)
        helper.setText(R.id.private_order_record_time_tv, item.tips)
        // order type: "1" subscription, "2" redemption, "3" dividend
        when(item.orderType) {
            "1" -> {
                // Subscription shows the money amount, formatted as an integer, in the order's
                // currency.
                helper.setText(R.id.private_order_record_value_tv, NumberFormatter.formatInteger(item.subscribeAmount))
                helper.setText(R.id.private_order_record_currency_tv, TradeFormatUtils.getCurrencyNameByCode(item.currency))
                helper.setImageResource(R.id.private_order_record_flag_iv, R.drawable.fund_flag_apply)
                helper.setVisible(R.id.private_order_record_goto_iv, true)
            }
            "2" -> {
                helper.setText(R.id.private_order_record_value_tv, NumberFormatter.formatInteger(item.redemptionShare))
                // Redemption is counted in shares, so the unit comes from a string resource
                // instead of the currency code.
                helper.setText(R.id.private_order_record_currency_tv, R.string.financial_unit)
                helper.setImageResource(R.id.private_order_record_flag_iv, R.drawable.fund_flag_redeem)
                helper.setVisible(R.id.private_order_record_goto_iv, true)
            }
            "3" -> {
                helper.setText(R.id.private_order_record_value_tv, NumberFormatter.formatInteger(item.amount))
                helper.setText(R.id.private_order_record_currency_tv, TradeFormatUtils.getCurrencyNameByCode(item.currency))
                helper.setImageResource(R.id.private_order_record_flag_iv, R.drawable.fund_flag_bouns)
                // Dividend rows hide the goto arrow, while the other two types show it.
                helper.setVisible(R.id.private_order_record_goto_iv, false)
            }
        }
    }
}
