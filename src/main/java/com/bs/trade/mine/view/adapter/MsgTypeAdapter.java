/*
 * Shows one row per message type, with an icon and title looked up from the type code, the latest
 * content, and an unread-count badge. updateUnreadBadge hides the badge when the count is zero or
 * less. Otherwise it sets the badge text and widens the badge in three steps so larger counts fit.
 */
package com.bs.trade.mine.view.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.model.bean.MsgTypeBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 消息类型
 */
public class MsgTypeAdapter extends LoadMoreBaseAdapter<MsgTypeBean> {

    /**
     * Used only to convert dp widths into pixels for the badge.
     */
    private Context context;
    public MsgTypeAdapter(Context context) {
        super(R.layout.item_msg_type, new ArrayList<>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTypeBean item) {
        String msgType = item.getMsgType();

        // The icon and title both come from static lookups on MsgTypeBean keyed by the same
        // msgType string.
        helper.setImageDrawable(R.id.iv_icon, MsgTypeBean.getMsgTypeDrawable(msgType))
                .setText(R.id.tv_title, MsgTypeBean.getMsgTypeTitle(msgType))
                .setText(R.id.tv_content, item.getMsgContent());

        StateButton unreadBtn = helper.getView(R.id.btn_msg_unread);
        updateUnreadBadge(item.getUnreadCount(), unreadBtn);

    }

    /**更新消息未读数字小红点*/
    private void updateUnreadBadge(int unreadCount, StateButton unreadBtn) {
        // A null button is skipped without error; counts of zero or less hide the badge with GONE.
        if (unreadCount > 0 && unreadBtn != null) {
            unreadBtn.setVisibility(View.VISIBLE);
            // The cast assumes the badge's parent is a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) unreadBtn.getLayoutParams();
            // Widths step with the digit count: 150 shows the num_too_much string at 28dp, 42
            // shows "42" at 22dp, and 7 shows "7" at 16dp.
            if (unreadCount > 99) {
                unreadBtn.setText(R.string.num_too_much);
                layoutParams.width = DensityUtils.dp2px(context, 28.0F);
            } else if (unreadCount > 9) {
                unreadBtn.setText(String.valueOf(unreadCount));
                layoutParams.width = DensityUtils.dp2px(context, 22.0F);
            } else {
                unreadBtn.setText(String.valueOf(unreadCount));
                layoutParams.width = DensityUtils.dp2px(context, 16.0F);
            }
            // Setting the params again makes the view lay out with the new width.
            unreadBtn.setLayoutParams(layoutParams);
        } else if (unreadBtn != null) {
            unreadBtn.setVisibility(View.GONE);
        }
    }



}
