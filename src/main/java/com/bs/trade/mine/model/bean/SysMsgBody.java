/*
 * Wraps SystemMsgBean entries under data; read-only and null until filled.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/** A page of messages of one category, newest first. */
public class SysMsgBody {
    private List<SystemMsgBean> data;

    public List<SystemMsgBean> getData() {
        return data;
    }
}
