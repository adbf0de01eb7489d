/*
 * Wraps a list of SkimBean results under the name search; the list is null until it is set.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class SkimBody {

    private  List<SkimBean>  search ;
    public List<SkimBean> getSearch() {
        return search;
    }
    public void setSearch(List<SkimBean> search) {
        this.search = search;
    }

}
