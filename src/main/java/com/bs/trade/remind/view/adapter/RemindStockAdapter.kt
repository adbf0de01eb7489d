/*
 * Renders one card per stock reminder, showing the stock name, the formatted latest price, the
 * change percent in a matching color and a frequency icon. Below these it lists one sub-row for
 * each rule whose status is 1. The edit button and the rule area report edits through
 * RemindActionListener, and the cancel button reports cancels. Tapping the stock info opens the
 * stock detail screen. The header price and each sub-row's value go through formatValue, and the
 * sub-rows are inflated again on every bind by createRemindItemView.
 */
package com.bs.trade.remind.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.view.activity.IndividualDetailActivity
import com.bs.trade.remind.helper.getFrequencyIcon
import com.bs.trade.remind.model.bean.RemindItemBean
import com.bs.trade.remind.model.bean.StockRemindBean
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.sdk25.coroutines.onClick

class RemindStockAdapter(
        private val context: Context,
        private val listener: RemindActionListener
) : LoadMoreBaseAdapter<StockRemindBean>(R.layout.item_stock_remind, ArrayList()) {

    /**
     * Each callback receives only the asset id of the tapped card; the adapter changes no data
     * itself.
     */
    interface RemindActionListener {
        fun remindEdit(assetId: String)
        fun remindCancel(assetId: String)
    }

    override fun convert(helper: BaseViewHolder?, item: StockRemindBean?) {
        if (helper == null || item == null) return

        val marketType = MarketType.fromSymbol(item.assetId)
        // The header price is passed condition 2 so it uses the market's price format; for a
        // market other than HK or US it becomes an empty string.
        val priceStr = formatValue(2, item.price, marketType, item.secType)
        // The price and the change text share one color, derived from the change percent converted
        // to a double.
        val colorRes = ColorHelper.getChangeColor(ObjectConverter.toDouble(item.changePct))

        helper
            .setText(R.id.tvStockName, item.stkName)
            .setText(R.id.tvLatestPrice, priceStr)
            .setText(R.id.tvStockOffset, NumberFormatter.signPrefix(item.changePct) + NumberFormatter.formatPercent2(item.changePct))
            .setImageResource(R.id.ivFrequency, getFrequencyIcon(item.frequency))
            .setTextColor(R.id.tvStockOffset, colorRes)
            .setTextColor(R.id.tvLatestPrice, colorRes)

        val tvEdit = helper.getView<TextView>(R.id.tvEditRemind)
        val tvCancel = helper.getView<TextView>(R.id.tvCancelRemind)

        // Listeners are set again on every bind and replace the earlier ones, so a recycled card
        // reports its current item's asset id.
        tvEdit.onClick {
            listener.remindEdit(item.assetId)
        }
        tvCancel.onClick {
            listener.remindCancel(item.assetId)
        }

        val rlStockInfo = helper.getView<RelativeLayout>(R.id.rlStockInfo)
        val llRemindItem = helper.getView<LinearLayout>(R.id.llRemindItem)

        rlStockInfo.onClick {
            IndividualDetailActivity.startActivity(mContext, item.assetId, item.stkName, marketType, item.secType)
        }
        llRemindItem.onClick {
            listener.remindEdit(item.assetId)
        }

        // This is cleared first because a recycled card still holds the previous stock's sub-rows.
        // If a stock has no active rules, the area stays empty.
        llRemindItem.removeAllViews()
        if (!item.items.isNullOrEmpty()) {
            item.items?.forEach {
                if (it.status == 1) {
                    llRemindItem.addView(createRemindItemView(it, marketType, item.secType))
                }
            }
        }
    }

    private fun createRemindItemView(item: RemindItemBean, marketType: MarketType, secType: Int): View {
        // Inflated without a parent, so the root's XML layout parameters are not applied and the
        // row takes the LinearLayout's defaults.
        val view = LayoutInflater.from(context).inflate(R.layout.item_remind_item, null)
        val tvCondition = view.findViewById<TextView>(R.id.tv_condition)!!
        val tvValue = view.findViewById<TextView>(R.id.tv_value)!!

        tvCondition.text = item.desc
        tvValue.text = formatValue(item.condition, item.value, marketType, secType)

        return view
    }

    // Condition 2 formats the value as a price of the stock's market
    private fun formatValue(condition: Int, value: String, marketType: MarketType, secType: Int): String {
        return when (condition) {
            2 -> {
                when (marketType) {
                    MarketType.HK -> {
                        // Within HK, secType 5 is formatted to two decimals; every other HK
                        // security gets three, e.g. condition 2, HK, secType 3 goes to
                        // formatThreeDecimals.
                        if (secType == 5) {
                            NumberFormatter.formatTwoDecimalsSafe(value)
                        } else {
                            NumberFormatter.formatThreeDecimals(value)
                        }
                    }
                    MarketType.US -> {
                        NumberFormatter.formatUsPrice(value)
                    }
                    else -> ""
                }
            }
            // Condition 10 uses the same two-point number format for every market. Any other
            // condition returns an empty string, so its row shows no value.
            10 -> {
                NumberFormatter.format2PointNum(value)
            }
            else -> ""
        }
    }

}
