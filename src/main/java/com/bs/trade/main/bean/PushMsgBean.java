/*
 * Serializable payload for a push message. Title and body are writable and the other fields are
 * read-only. showInsideApp and showOutsideApp turn showType into two display flags.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 推送消息附加数据。action：1/5 刷新未读数，2 刷新用户信息，3 刷新行情权限，4 会话冲突；
 * showType：1 仅应用内弹出，2 仅通知栏，其他两者皆可。
 */
public class PushMsgBean implements Serializable {

    private String title;
    private String body;
    private int action;
    private int showType;
    private String msgId;
    private String msg_type;
    private String webUrl;
    private String webTitle;
    /**
     * Placing the annotation on both the field and the getter binds the exact JSON key; without
     * it, Jackson would derive a lower-cased name from the getter.
     */
    @JsonProperty("QUARTZ_SESSION")
    private String QUARTZ_SESSION;

    /**
     * Traced cases: showType 1 gives inside true and outside false, 2 gives inside false and
     * outside true, and 0 or 3 gives both true, so an absent value shows everywhere.
     */
    public boolean showInsideApp() {
        return showType != 2;
    }

    public boolean showOutsideApp() {
        return showType != 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getAction() {
        return action;
    }

    public int getShowType() {
        return showType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    @JsonProperty("QUARTZ_SESSION")
    public String getQUARTZ_SESSION() {
        return QUARTZ_SESSION;
    }
}
