package com.bs.trade.mine.view.adapter

import android.view.View
import android.widget.TextView
import com.tellabex.common.utils.JsonUtils
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.mine.model.bean.SystemMsgBean
import com.bs.trade.mine.model.bean.TradeMsgBean
import com.chad.library.adapter.base.BaseViewHolder
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Rows are system messages whose content holds a trade record; the list starts empty and is filled
 * by the load-more base adapter.
 */
class TradeMsgAdapter : LoadMoreBaseAdapter<SystemMsgBean>(R.layout.item_msg_trade, ArrayList()) {

    /**
     * Both arguments may be null from the base adapter; a null holder or bean leaves the row
     * unbound.
     */
    override fun convert(helper: BaseViewHolder?, bean: SystemMsgBean?) {
        if (helper != null && bean != null) {
            // The trade fields live as JSON inside msgContent and are parsed again on each bind;
            // every field shown below comes from this one parse.
            val tradeMsgBean = JsonUtils.fromJson(bean.msgContent, TradeMsgBean::class.java)

            helper.setText(R.id.tv_trade_msg_title, bean.msgTitle)
                    .setText(R.id.tv_asset_id, tradeMsgBean.stockCode)
                    .setText(R.id.tv_trade_direction, tradeMsgBean.trade)
                    .setText(R.id.tv_trade_count, tradeMsgBean.tradeQuantity)
                    .setText(R.id.tv_trade_price, tradeMsgBean.tradePrice)
                    .setText(R.id.tv_order_status, tradeMsgBean.tradeState)
                    .setText(R.id.tv_trade_time, tradeMsgBean.tradeTime)

            val vReadFlag = helper.getView<View>(R.id.unread_flag)
            // INVISIBLE rather than GONE keeps the flag's space, so read and unread rows line up
            // the same way.
            vReadFlag.visibility = if (bean.isRead) View.INVISIBLE else View.VISIBLE
            val tvMsgTitle = helper.getView<TextView>(R.id.tv_trade_msg_title)
            tvMsgTitle.setTextColor(ColorHelper.getSkinColor(if (bean.isRead) R.color.light_text_4 else R.color.light_text_2))

            val tvAssetIdTitle = helper.getView<TextView>(R.id.tv_asset_id_title)
            val tvAssetId = helper.getView<TextView>(R.id.tv_asset_id)
            val tvTradeDirectionTitle = helper.getView<TextView>(R.id.tv_trade_direction_title)
            val tvTradeDirection = helper.getView<TextView>(R.id.tv_trade_direction)
            val tvTradeCountTitle = helper.getView<TextView>(R.id.tv_trade_count_title)
            val tvTradeCount = helper.getView<TextView>(R.id.tv_trade_count)
            val tvTradePriceTitle = helper.getView<TextView>(R.id.tv_trade_price_title)
            val tvTradePrice = helper.getView<TextView>(R.id.tv_trade_price)
            val tvOrderStatusTitle = helper.getView<TextView>(R.id.tv_order_status_title)
            val tvOrderStatus = helper.getView<TextView>(R.id.tv_order_status)
            val tvTradeTimeTitle = helper.getView<TextView>(R.id.tv_trade_time_title)
            val tvTradeTime = helper.getView<TextView>(R.id.tv_trade_time)
            // Title and content colors are chosen with the same rule and the same resources, so
            // both groups dim together once a message is read.
            val titleColor = if (bean.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_text_2)
            val contentColor = if (bean.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_text_2)
            tvAssetIdTitle.setTextColor(titleColor)
            tvTradeDirectionTitle.setTextColor(titleColor)
            tvTradeCountTitle.setTextColor(titleColor)
            tvTradePriceTitle.setTextColor(titleColor)
            tvOrderStatusTitle.setTextColor(titleColor)
            tvTradeTimeTitle.setTextColor(titleColor)
            tvAssetId.setTextColor(contentColor)
            tvTradeDirection.setTextColor(contentColor)
            tvTradeCount.setTextColor(contentColor)
            tvTradePrice.setTextColor(contentColor)
            tvOrderStatus.setTextColor(contentColor)
            tvTradeTime.setTextColor(contentColor)
            val tvGotoDetail = helper.getView<TextView>(R.id.tv_goto_detail)
            // The listener is set on every bind because the view holder is recycled; it captures
            // this row's parsed bean, so a reused view opens the stock of the row it now shows,
            // not the one it first showed.
            tvGotoDetail.onClick {
                IndividualNavigator.openIndividualDetail(mContext, tradeMsgBean.stockCode, "", null)
            }
        }
    }
}
