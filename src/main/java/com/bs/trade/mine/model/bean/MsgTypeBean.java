/*
 * Models one message group, holding its id, content, type code and unread count, and maps a type
 * code to its icon and title. Callers pass msgType to the two static lookups, which match the same
 * codes in the same order. The type constant "1" and any code without a constant fall through to
 * the same default icon and "其他消息" title.
 */
package com.bs.trade.mine.model.bean;

import android.graphics.drawable.Drawable;

import com.bs.trade.R;
import com.bs.trade.main.helper.ResUtils;

/**
 * 消息分组
 */
public class MsgTypeBean {
    /**
     * Type codes arrive as strings; there is no constant for "2", so that code, like any other
     * unknown code, takes the default branch of both lookups.
     */
    public static final String MSG_TYPE_OTHER = "1";
    public static final String MSG_TYPE_SUBSCRIPTION = "3";
    public static final String MSG_TYPE_TRADE_REMIND = "4";
    public static final String MSG_TYPE_ACOUNT_INFO = "5";
    public static final String MSG_TYPE_NEW_STOCK_NEWS = "6";
    public static final String MSG_TYPE_NOTICE = "7";
    public static final String MSG_TYPE_MARKET = "8";

    private String msgId;
    private String msgContent;
    private String msgType;
    /**
     * A primitive int, so a group whose count is absent from the data reads as 0.
     */
    private int unreadCount;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


    /**
     * Resolves the icon through ResUtils.getDrawable2. The msgType argument must not be null,
     * because a switch on a null String throws NullPointerException. For example, "4" gives the
     * trade-remind icon, while "1" or "9" gives the system-notification icon.
     */
    public static Drawable getMsgTypeDrawable(String msgType) {
        switch (msgType) {
            case MSG_TYPE_SUBSCRIPTION:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_subscription);
            case MSG_TYPE_TRADE_REMIND:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_trade_remind);
            case MSG_TYPE_ACOUNT_INFO:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_acount_info);
            case MSG_TYPE_NEW_STOCK_NEWS:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_new_stock_news);
            case MSG_TYPE_NOTICE:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_notice);
            case MSG_TYPE_MARKET:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_market);
            case MSG_TYPE_OTHER:
            default:
                return ResUtils.getDrawable2(R.drawable.ic_msg_type_system_notification);
        }
    }

    /**
     * Returns a fixed Chinese title using the same cases as getMsgTypeDrawable, so one code always
     * gets a matching icon and title. For example, "7" gives "公告大事", and an unknown code gives
     * "其他消息". A null argument throws, as in the icon lookup.
     */
    public static String getMsgTypeTitle(String msgType) {
        switch (msgType) {
            case MSG_TYPE_SUBSCRIPTION:
                return "订阅消息";
            case MSG_TYPE_TRADE_REMIND:
                return "交易提醒";
            case MSG_TYPE_ACOUNT_INFO:
                return "账户信息";
            case MSG_TYPE_NEW_STOCK_NEWS:
                return "新股资讯";
            case MSG_TYPE_NOTICE:
                return "公告大事";
            case MSG_TYPE_MARKET:
                return "市场资讯";
            case MSG_TYPE_OTHER:
            default:
                return "其他消息";
        }
    }
}
