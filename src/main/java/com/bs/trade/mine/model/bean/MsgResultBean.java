/*
 * Wraps the message-group list, read from result, as a list of MsgTypeBean entries.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

public class MsgResultBean {
    private List<MsgTypeBean> result;

    public List<MsgTypeBean> getResult() {
        return result;
    }

    public void setResult(List<MsgTypeBean> result) {
        this.result = result;
    }
}
