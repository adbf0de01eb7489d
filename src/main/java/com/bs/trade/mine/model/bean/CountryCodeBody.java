/*
 * Wraps a list of CountryCodeGroup entries; the list is null until set and is not copied.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

public class CountryCodeBody {

    private List<CountryCodeGroup> list;

    public List<CountryCodeGroup> getList() {
        return list;
    }

    public void setList(List<CountryCodeGroup> list) {
        this.list = list;
    }
}
