/*
 * Holds a search reply: the list of matching SearchItem entries, and stks_end, which is kept as a
 * string even though the sample shows the reply sending it as the number 0.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * SearchAPI 返回对象
 */
public class SearchBody {

    private  List<SearchItem>  stks ;// "stks": [],
    private  String stks_end;//"stks_end": 0,

    public List<SearchItem> getStks() {
        return stks;
    }

    public void setStks(List<SearchItem> stks) {
        this.stks = stks;
    }

    public String getStks_end() {
        return stks_end;
    }

    public void setStks_end(String stks_end) {
        this.stks_end = stks_end;
    }
}
