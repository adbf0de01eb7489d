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
        helper.a(R.id.tvName, item.stockName)
                .a(R.id.tvCode, TradeFormatUtils.appendMarketSuffix(MarketType.HK, item.stockCode))
                .a(R.id.tvPublishDate, item?.publishDate)
                .a(R.id.tvListedDate, item?.tradingDate)
                .a(R.id.tvApplidCount, String.format(ResUtils.getString(R.string.my_ipo_apply_count), item?.quantityApply, item?.depositAmount))
                .a(R.id.tvApplyStatus, item?.stockStatusDesc)
        val statusTV = helper.b<TextView>(R.id.tvApplyStatus)
        // quantitySuccess is passed through toStringOrZero and then compared against "0" by
        // BigDecimalUtils. A positive value gets ui_assist; zero or less gets ui_text_2.
        if (BigDecimalUtils.isGreaterThan(ObjectConverter.toStringOrZero(item?.quantitySuccess), "0")) {
            statusTV.setTextColor(ColorHelper.getSkinColor(R.color.ui_assist))
        } else {
            statusTV.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2))
        }
        val tvModify = helper.b<TextView>(R.id.tvModify)
        // Only stockStatus "02" shows tvModify and attaches a click that opens IpoDetailsActivity
        // for this stock code. Other statuses keep its space with INVISIBLE.
        if (TextUtils.equals("02", item?.stockStatus)) {
            tvModify.setVisibility(View.VISIBLE)
            tvModify.onClick {
                IpoDetailsActivity.launch(mContext, item.stockCode)
            }
        } else {
            tvModify.setVisibility(View.INVISIBLE)
        }
    }
}
