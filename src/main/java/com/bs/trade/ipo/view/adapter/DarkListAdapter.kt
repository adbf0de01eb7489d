/*
 * Binds one IPO listing row from an IpoInfoBean: code with an HK suffix, name, status text, a
 * status-specific date line, oversubscription, margin, entry fee and a row of fire icons. Two
 * status fields drive the rest of the row. subStockStatus picks the date label, status colour, fee
 * and leverage tags and the countdown. ipoStatus picks the flag icon and whether the share-ballot
 * or state area shows. Each branch sets visibility both ways because recycled holders keep
 * whatever the previous item set.
 */
package com.bs.trade.ipo.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.imageResource
import java.util.Date

class DarkListAdapter : LoadMoreBaseAdapter<IpoInfoBean>(R.layout.item_ipo_dark_info, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: IpoInfoBean) {
        // appendMarketSuffix always gets the HK market here, whatever the item's code.
        val fullCode = TradeFormatUtils.appendMarketSuffix(MarketType.HK, item?.stockCode)
        // showOther becomes the icon count: 3 gives three fire icons, and 0 or a negative value
        // gives an empty string.
        val star = ObjectConverter.toInt(item.showOther)
        var starStr = ""
        for (i in 0 until star) {
            starStr += "🔥"
        }
        helper.setText(R.id.tv_asset_id, fullCode)
                .setText(R.id.tv_name, item.stockName)
                .setText(R.id.tv_apply_status, IpoStatusFormatter.describeDetailedStatus(item.subStockStatus))
                .setText(R.id.tv_apply_deadline, getStatusText(item))
                .setText(R.id.tv_apply_times, String.format(ResUtils.getString(R.string.current_oversubscribed_multiple_fist_page), item.overBuy
                        ?: ResUtils.getString(R.string.place_holder)))
                .setText(R.id.tv_margin, String.format(ResUtils.getString(R.string.current_margin_fist_page),
                        item.margin ?: ResUtils.getString(R.string.place_holder)))
                .setText(R.id.tv_door_money, String.format(ResUtils.getString(R.string.ipo_door_money), NumberFormatter.formatInteger(item.minFee)))
                .setText(R.id.itv_hot_lev, starStr)
        // Taps on ll_share_ballot go to the adapter's child-click listener rather than the row's
        // click listener.
        helper.addOnClickListener(R.id.ll_share_ballot)
        val applyStatus = helper.getView<TextView>(R.id.tv_apply_status)
        // Only "020" draws the status in the primary colour; every other code uses ui_text_3.
        if (item?.subStockStatus == "020") {
            applyStatus.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
        } else
            applyStatus.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3))
        // For "050" both tags are forced GONE. Otherwise the fee tag follows
        // freeHandlingChargeShow, and the leverage tag shows only when calcMultiple yields
        // non-empty text.
        if (item?.subStockStatus != "050") {
            helper.setGone(R.id.tv_free_handling_charge, item.freeHandlingChargeShow)
            val rate = IpoStatusFormatter.calcMultiple(item?.depositRate)
            if (TextUtils.isEmpty(rate)) {
                helper.setGone(R.id.tv_lever_multiple, false)
            } else {
                helper.setText(R.id.tv_lever_multiple, String.format(ResUtils.getString(R.string.lever_multiple), rate))
                helper.setGone(R.id.tv_lever_multiple, true)
            }
        } else {
            helper.setGone(R.id.tv_free_handling_charge, false)
            helper.setGone(R.id.tv_lever_multiple, false)
        }
        val ivAppliedFlag = helper.getView<ImageView>(R.id.iv_status)
        // setVisible switches between VISIBLE and INVISIBLE, so whichever of ll_share_ballot and
        // ll_state is hidden still keeps its space; only "02" shows the share-ballot area.
        when (item?.ipoStatus) {
            "02" -> {
                ivAppliedFlag.imageResource = R.drawable.ic_lucky_flag
                ivAppliedFlag.setVisibility(View.VISIBLE)
                helper.setVisible(R.id.ll_share_ballot, true)
                helper.setVisible(R.id.ll_state, false)
            }
            "03" -> {
                ivAppliedFlag.imageResource = R.drawable.ballot_miss_flag
                ivAppliedFlag.setVisibility(View.VISIBLE)
                helper.setVisible(R.id.ll_share_ballot, false)
                helper.setVisible(R.id.ll_state, true)
            }
            "01", "04" -> {
                ivAppliedFlag.imageResource = R.drawable.ic_applied_flag
                ivAppliedFlag.setVisibility(View.VISIBLE)
                helper.setVisible(R.id.ll_share_ballot, false)
                helper.setVisible(R.id.ll_state, true)
            }
            else -> {
                ivAppliedFlag.setVisibility(View.GONE)
                helper.setVisible(R.id.ll_share_ballot, false)
                helper.setVisible(R.id.ll_state, true)
            }
        }

        val tvLeftTime = helper.getView<TextView>(R.id.tv_left_time)
        // The countdown counts days from now to the cutoff date parsed as yyyy-MM-dd. A result of
        // 0 shows the today text, and 2 fills ipo_left_time with 2. Other statuses hide it with
        // INVISIBLE, which keeps its layout space.
        if (TextUtils.equals(item.subStockStatus, "020")) {
            tvLeftTime.setVisibility(View.VISIBLE)
            val day = DateUtils.daysBetween(Date(), DateUtils.parseDate(item.cutofftime, "yyyy-MM-dd"))
            if (day == 0) {
                tvLeftTime.setText(ResUtils.getString(R.string.today_cut_off))
            } else {
                tvLeftTime.setText(String.format(ResUtils.getString(R.string.ipo_left_time), day))
            }
        } else {
            tvLeftTime.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Chooses the label and date for the deadline line by subStockStatus: "010" uses
     * applicationBegins, "020" the cutoff time cut to its date part, "030" depositDate, and "040"
     * and "050" both use the listing label with tradingDate; any other code gives an empty line.
     */
    private fun getStatusText(bean: IpoInfoBean): String {
        val subStockStatus = bean.subStockStatus
        return when (subStockStatus) {
            "010" ->
                //认购期
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_apply_time), bean.applicationBegins)
            "020" ->
                //认购期
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_apply_deadline), DateUtils.convertFormat(bean.cutofftime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            "030" ->
                //认购中签结果
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_publish_time), bean.depositDate)
            "040" ->
                //上市
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_listed_time), bean.tradingDate)
            "050" ->
                String.format(ResUtils.getString(R.string.ipo_time_two_params),
                        ResUtils.getString(R.string.ipo_listed_time), bean.tradingDate)
            else -> ""
        }
    }

}
