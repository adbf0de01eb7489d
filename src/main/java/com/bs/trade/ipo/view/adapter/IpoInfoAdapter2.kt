/*
 * Binds one IPO list row per IpoInfoBean in a load-more list. convert fills the code, name,
 * status, a date line, margin, entry fee, oversubscription and a flame rating. It then styles the
 * status text and shows or hides the fee-waiver, leverage, status-icon and days-left views
 * according to subStockStatus, ipoStatus and the entrust fields. buildTimeText supplies the date
 * line. The branches set visibility and style explicitly, so a recycled row does not keep the
 * previous item's state.
 */
package com.bs.trade.ipo.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Date

/**
 * @description IPO信息页面列表-样式2（港股IPO/打新->IPO信息页面新样式）
 */
class IpoInfoAdapter2 : LoadMoreBaseAdapter<IpoInfoBean>(R.layout.item_ipo_info_new, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: IpoInfoBean) {
        val stockCode = TradeFormatUtils.appendMarketSuffix(MarketType.HK, item.stockCode)
        // showOther is read as an integer heat level, and the loop appends one flame per level: 3
        // gives three flames, while 0 or a negative value leaves the string empty.
        val hotLev = ObjectConverter.toInt(item.showOther)
        var fireStr = ""
        for (i in 0 until hotLev) {
            fireStr = "$fireStr🔥"
        }
        // A null margin is shown as the placeholder string, and minFee is passed through
        // formatInteger before it fills the entry-fee template.
        helper.setText(R.id.tv_asset_id, stockCode)
                .setText(R.id.tv_asset_name, item.stockName)
                .setText(R.id.tv_apply_status, IpoStatusFormatter.describeDetailedStatus(item.subStockStatus))
                .setText(R.id.tv_apply_deadline, buildTimeText(item))
                .setText(R.id.tv_margin, String.format(ResUtils.getString(R.string.current_margin_fist_page),
                        if (item.margin == null) ResUtils.getString(R.string.place_holder) else item.margin))
                .setText(R.id.tv_door_money, String.format(ResUtils.getString(R.string.ipo_door_money), NumberFormatter.formatInteger(item.minFee)))
                .setText(R.id.itv_hot_lev, fireStr)
        // A null overBuy uses the separate _02 template filled with the placeholder; otherwise the
        // normal template receives the value.
        if (item.overBuy == null) {
            helper.setText(R.id.tv_apply_times, String.format(ResUtils.getString(R.string.current_oversubscribed_multiple_fist_page_02),
                    ResUtils.getString(R.string.place_holder)))
        } else {
            helper.setText(R.id.tv_apply_times, String.format(ResUtils.getString(R.string.current_oversubscribed_multiple_fist_page),
                    item.overBuy))
        }
        // 申购中使用主色且不加粗，其余状态加粗
        val tvApplyStatus = helper.getView<TextView>(R.id.tv_apply_status)
        // Only "020" gets the primary colour without bold. Any other value, including null, is
        // drawn bold in ui_text_3. Both properties are set in each branch because the TextView may
        // come from a recycled row.
        when (item.subStockStatus) {
            "020" -> {
                tvApplyStatus.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
                tvApplyStatus.paint.isFakeBoldText = false
            }
            else -> {
                tvApplyStatus.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3))
                tvApplyStatus.paint.isFakeBoldText = true
            }
        }

        // 费用减免、杠杆，条件：状态为050时不展示
        when (item.subStockStatus) {
            "050" -> {
                // setGone with false hides the view, so for "050" both labels are removed whatever
                // the item data says.
                helper.setGone(R.id.tv_free_handling_charge, false)
                helper.setGone(R.id.tv_lever_multiple, false)
            }
            else -> {
                helper.setGone(R.id.tv_free_handling_charge, item.freeHandlingChargeShow)
                // calcMultiple turns depositRate into display text. An empty result hides the
                // leverage label; otherwise the text is formatted into lever_multiple and the
                // label is shown.
                val rate = IpoStatusFormatter.calcMultiple(item.depositRate)
                if (TextUtils.isEmpty(rate)) {
                    helper.setGone(R.id.tv_lever_multiple, false)
                } else {
                    helper.setText(R.id.tv_lever_multiple, String.format(ResUtils.getString(R.string.lever_multiple), rate))
                    helper.setGone(R.id.tv_lever_multiple, true)
                }
            }

        }
        // 状态图标
        val ivAppliedFlag: ImageView = helper.getView(R.id.iv_apply_status)
        // "01", "03" and "04" share the applied icon, and "02" uses the lucky icon. For any other
        // ipoStatus the icon is hidden first. It is shown again with to_entrust only when
        // entrustTradeStatus is "0" and entrustStockStatus is "1".
        when (item.ipoStatus) {
            "01",
            "03",
            "04" -> {
                ivAppliedFlag.setImageResource(R.drawable.ic_applied_flag)
                ivAppliedFlag.visibility = View.VISIBLE
            }
            "02" -> {
                ivAppliedFlag.setImageResource(R.drawable.ic_lucky_flag)
                ivAppliedFlag.visibility = View.VISIBLE
            }

            else -> {
                ivAppliedFlag.visibility = View.GONE
                when (item.entrustTradeStatus) {
                    "1",
                    "2" -> {
                    }
                    "0" -> when (item.entrustStockStatus) {
                        "0",
                        "2" -> {
                        }
                        "1" -> {
                            ivAppliedFlag.setImageResource(R.drawable.to_entrust)
                            ivAppliedFlag.visibility = View.VISIBLE
                        }
                        else -> {

                        }
                    }

                }
            }
        }

        // The countdown appears only for "020": daysBetween compares now with cutofftime parsed as
        // yyyy-MM-dd. A result of 0 shows today_cut_off, and any other count, such as 2, is
        // formatted into ipo_left_time. Other statuses use INVISIBLE, which keeps the view's space
        // in the row.
        val tvLeftTime = helper.getView<TextView>(R.id.tv_left_time)
        if (TextUtils.equals(item.subStockStatus, "020")) {
            tvLeftTime.visibility = View.VISIBLE
            val daysLeft = com.tellabex.common.utils.DateUtils.daysBetween(Date(), com.tellabex.common.utils.DateUtils.parseDate(item.cutofftime, "yyyy-MM-dd"))
            if (daysLeft == 0) {
                tvLeftTime.text = ResUtils.getString(R.string.today_cut_off)
            } else {
                tvLeftTime.text = String.format(ResUtils.getString(R.string.ipo_left_time), daysLeft)
            }
        } else {
            tvLeftTime.visibility = View.INVISIBLE
        }
    }

    /**
     * Picks the label and date from subStockStatus. Only "020" reformats cutofftime from date-time
     * to yyyy-MM-dd; the other dates are used as stored. "040" and "050" both show tradingDate,
     * and any other status yields an empty string.
     */
    private fun buildTimeText(bean: IpoInfoBean): String {
        val strBld = StringBuilder()
        when (bean.subStockStatus) {
            "020" -> strBld.append(String.format(ResUtils.getString(R.string.ipo_time_two_params),
                    ResUtils.getString(R.string.ipo_apply_deadline),
                    DateUtils.reformatDate(bean.cutofftime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")))
            "030" -> strBld.append(String.format(ResUtils.getString(R.string.ipo_time_two_params),
                    ResUtils.getString(R.string.ipo_publish_time),
                    bean.depositDate))
            "040" -> strBld.append(String.format(ResUtils.getString(R.string.ipo_time_two_params),
                    ResUtils.getString(R.string.ipo_listed_time),
                    bean.tradingDate))
            "050" -> strBld.append(String.format(ResUtils.getString(R.string.ipo_time_two_params),
                    ResUtils.getString(R.string.ipo_listed_time),
                    bean.tradingDate))
            "010" -> strBld.append(String.format(ResUtils.getString(R.string.ipo_time_two_params),
                    ResUtils.getString(R.string.ipo_apply_time),
                    bean.applicationBegins))
            else -> {
            }
        }
        return strBld.toString()
    }
}
