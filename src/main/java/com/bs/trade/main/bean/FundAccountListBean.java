/*
 * Wraps a list of FundAccountBean entries, null until set and returned by reference.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class FundAccountListBean {
    private List<FundAccountBean> account_list;

    public List<FundAccountBean> getAccount_list() {
        return account_list;
    }

    public void setAccount_list(List<FundAccountBean> account_list) {
        this.account_list = account_list;
    }
}
