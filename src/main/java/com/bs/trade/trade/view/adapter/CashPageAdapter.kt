/*
 * Binds one currency's cash row: a label and icon chosen by the money type code, formatted
 * balances, and the debt and fine interest shown in brackets. The debt text and repay icon are
 * click targets, and they are enabled unless the debt parses to zero or less.
 */
package com.bs.trade.trade.view.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.trade.model.bean.CashPageBean
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class CashPageAdapter :
    LoadMoreBaseAdapter<CashPageBean>(R.layout.activity_cash_type_item, ArrayList(), true) {

    override fun convert(helper: BaseViewHolder?, item: CashPageBean?) {

        // Registers both debt views as child click targets so the hosting list can react to taps
        // on them.
        helper!!.addOnClickListener(R.id.tv_liabilities_).addOnClickListener(R.id.iv_repay)
        var StrContent = ""
        var currencyFundInfo = item!!.currencyFundInfosBean

        // Codes 0, 1 and 2 map to the CNY, USD and HKD labels. Any other code leaves the label
        // empty, so no icon is set and the type text is blank.
        when (currencyFundInfo!!.moneyType) {
            "0" -> {
                StrContent = "人民币"
            }
            "1" -> {
                StrContent = "美 元"
            }
            "2" -> {
                StrContent = "港 元"
            }
        }
        // The icon is picked by the label text, so these strings must match the ones above
        // exactly, including the inner space.
        when (StrContent) {
            "港 元" -> {
                helper.setBackgroundRes(R.id.tv_cash_icon, R.drawable.hk_icon)
            }
            "美 元" -> {
                helper.setBackgroundRes(R.id.tv_cash_icon, R.drawable.us_icon)
            }
            "人民币" -> {
                helper.setBackgroundRes(R.id.tv_cash_icon, R.drawable.cny_icon)
            }
        }
        helper.setText(R.id.tv_cash_type, StrContent)
        helper.setText(R.id.tv_cash_, NumberFormatter.formatShortString(item!!.enableCurrencyBalance))
        helper.setText(R.id.tv_can_out_, NumberFormatter.formatShortString(currencyFundInfo.fetchBalanceT))
        helper.setText(R.id.tv_freeze_, NumberFormatter.formatShortString(currencyFundInfo.allFrozenBalance))
        var ll_apply_money = helper.getView<LinearLayout>(R.id.ll_apply_money)
        val tvDebtValue = helper.getView<TextView>(R.id.tv_liabilities_)
        var ivRepay = helper.getView<ImageView>(R.id.iv_repay)

        val itemDebt = currencyFundInfo.debt
        tvDebtValue.text = ResUtils.getFormattedString(R.string.bracket_format, NumberFormatter.formatShortString(itemDebt))
        try {
            // A debt of 0 disables both views and 12.5 enables them. Text that does not parse,
            // such as --, throws, and the catch then enables both views.
            if (itemDebt.toDouble() <= 0) {
                ivRepay.isEnabled = false
                tvDebtValue.isEnabled = false
            } else {
                ivRepay.isEnabled = true
                tvDebtValue.isEnabled = true
            }
        } catch (e: Exception) {
            ivRepay.isEnabled = true
            tvDebtValue.isEnabled = true
        }
        helper.setText(R.id.tv_interest_money_, ResUtils.getFormattedString(R.string.bracket_format, NumberFormatter.formatShortString(currencyFundInfo.fineIntegral)))
    }

}
