/*
 * Binds system-message rows. The detail label appears only when the message has a link URL. Once a
 * message is read, the unread dot is hidden and all text is dimmed to a single skin colour.
 */
package com.bs.trade.mine.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.mine.model.bean.SystemMsgBean
import com.chad.library.adapter.base.BaseViewHolder

class SystemMsgAdapter : LoadMoreBaseAdapter<SystemMsgBean>(R.layout.item_msg_list, ArrayList()) {

    override fun convert(helper: BaseViewHolder?, data: SystemMsgBean?) {
        if (helper == null || data == null) return
        // setGone with false removes the label and collapses its space. Both branches set
        // visibility because recycled rows keep the previous state.
        if (TextUtils.isEmpty(data.msgLinkUrl)) {
            helper.setGone(R.id.tv_detail, false)
        } else {
            helper.setVisible(R.id.tv_detail, true)
        }
        helper.setText(R.id.tv_msg_title, data.msgTitle)
                .setText(R.id.tv_msg_content, data.msgContent)
                .setText(R.id.tv_msg_time, data.createTime)
        val vReadFlag = helper.getView<View>(R.id.unread_flag)
        // INVISIBLE keeps the dot's space, so read and unread rows line up the same way.
        vReadFlag.visibility = if (data.isRead) View.INVISIBLE else View.VISIBLE
        val tvMsgTitle = helper.getView<TextView>(R.id.tv_msg_title)
        val tvMsgContent = helper.getView<TextView>(R.id.tv_msg_content)
        val tvMsgTime = helper.getView<TextView>(R.id.tv_msg_time)
        val tvDetail = helper.getView<TextView>(R.id.tv_detail)
        // Read rows use ui_text_3 on all four texts. Unread rows use ui_text_2, except the detail
        // label, which uses ui_primary. Each colour is resolved through ColorHelper's skin lookup.
        tvMsgTitle.setTextColor(if (data.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_text_2))
        tvMsgContent.setTextColor(if (data.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_text_2))
        tvMsgTime.setTextColor(if (data.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_text_2))
        tvDetail.setTextColor(if (data.isRead) ColorHelper.getSkinColor(R.color.ui_text_3) else ColorHelper.getSkinColor(R.color.ui_primary))
    }

}
