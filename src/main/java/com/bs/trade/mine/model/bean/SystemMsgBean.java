/*
 * Holds one message's text fields read-only, together with a read flag that the app may change
 * after loading.
 */
package com.bs.trade.mine.model.bean;

/** One message of a message category (security/v1/message/getMessageInfo). */
public class SystemMsgBean {
    private String msgId;
    private String msgType;
    private String msgTitle;
    private String msgContent;
    private String msgLinkUrl;
    private String msgLinkTitle;
    private String createTime;
    /**
     * Defaults to false. setRead is the only mutator here, so marking a message read locally
     * changes just this flag and leaves the message text as loaded.
     */
    private boolean read;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgLinkUrl() {
        return msgLinkUrl;
    }

    public String getMsgLinkTitle() {
        return msgLinkTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
