/*
 * Binds rows of applied IPOs: name, HK-suffixed code, publish and listing dates, an applied line
 * combining quantity and deposit amount, and the status description. The status is coloured by
 * whether any shares were allotted. A modify link appears only for stockStatus "02" and opens the
 * IPO details screen for that stock.
 */
package com.bs.trade.ipo.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.AppliedIpoBean
import com.bs.trade.ipo.view.activity.IpoDetailsActivity
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.sdk25.coroutines.onClick

class IpoHistoryAdapter : LoadMoreBaseAdapter<AppliedIpoBean>(R.layout.item_history_ipo, mutableListOf(), true) {
    override fun convert(helper: BaseViewHolder, item: AppliedIpoBean) {
        helper.setText(R.id.tvName, item.stockName)
                .setText(R.id.tvCode, TradeFormatUtils.appendMarketSuffix(MarketType.HK, item.stockCode))
                .setText(R.id.tvPublishDate, item?.publishDate)
                .setText(R.id.tvListedDate, item?.tradingDate)
                .setText(R.id.tvApplidCount, String.format(ResUtils.getString(R.string.my_ipo_apply_count), item?.quantityApply, item?.depositAmount))
                .setText(R.id.tvApplyStatus, item?.stockStatusDesc)
        val statusTV = helper.getView<TextView>(R.id.tvApplyStatus)
        // quantitySuccess is compared as a decimal against "0": "200" gives ui_assist, and "0"
        // gives ui_text_2.
        if (BigDecimalUtils.isGreaterThan(ObjectConverter.toStringOrZero(item?.quantitySuccess), "0")) {
            statusTV.setTextColor(ColorHelper.getSkinColor(R.color.ui_assist))
        } else {
            statusTV.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2))
        }
        val tvModify = helper.getView<TextView>(R.id.tvModify)
        // The click listener is set again on each bind, so a recycled row opens the current item's
        // stockCode; INVISIBLE keeps the link's space in the other rows.
        if (TextUtils.equals("02", item?.stockStatus)) {
            tvModify.setVisibility(View.VISIBLE)
            tvModify.onClick {
                IpoDetailsActivity.startActivity(mContext, item.stockCode)
            }
        } else {
            tvModify.setVisibility(View.INVISIBLE)
        }
    }
}
