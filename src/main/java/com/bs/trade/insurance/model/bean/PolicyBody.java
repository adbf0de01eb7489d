/*
 * Wraps the policy list of the response body; PolicyModel maps a null list here to an empty one.
 */
package com.bs.trade.insurance.model.bean;

import java.util.List;

public class PolicyBody {
    private List<PolicyBean> list;

    public List<PolicyBean> getList() {
        return list;
    }

    public void setList(List<PolicyBean> list) {
        this.list = list;
    }
}
