/*
 * Holds a list of CardBean accounts; the list is null until set and the setter stores the
 * reference as given.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * Bean for card accounts.
 */
public class CardBody {

    private List<CardBean> account_list;

    public List<CardBean> getAccount_list() {
        return account_list;
    }

    public void setAccount_list(List<CardBean> account_list) {
        this.account_list = account_list;
    }

}
