/*
 * Read-only holder of one initial-letter group: its name and the codes under it, with no setters.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/**
 * 按首字母分组的国家/地区区号。
 */
public class CountryCodeGroup {

    private String name;
    private List<CountryCodeBean> list;

    public String getName() {
        return name;
    }

    public List<CountryCodeBean> getList() {
        return list;
    }
}
