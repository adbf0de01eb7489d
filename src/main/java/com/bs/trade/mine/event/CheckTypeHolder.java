/*
 * Immutable event object carrying an int type and, with the two-argument constructor, a
 * CheckTypeBean; the one-argument form leaves the bean null.
 */
package com.bs.trade.mine.event;

import com.bs.trade.mine.model.bean.CheckTypeBean;

public class CheckTypeHolder {
    private int type;
    private CheckTypeBean checkType;

    public CheckTypeHolder(int type) {
        this.type = type;
    }

    public CheckTypeHolder(int type, CheckTypeBean bean) {
        this.type = type;
        this.checkType = bean;
    }

    public CheckTypeBean getCheckType() {
        return checkType;
    }

    public int getType() {
        return type;
    }
}
