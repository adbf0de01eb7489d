/*
 * Page of ETF list entries with a limit and a skip flag. It carries no JSON annotations, so any
 * mapping goes by field or accessor names.
 */
package com.bs.trade.quotation.repo.bean;

import java.util.List;

public class EtfMainBean {

    private int limit;
    private boolean skip;
    private List<EtfMainInfoBean> list;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean getSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public List<EtfMainInfoBean> getList() {
        return list;
    }

    public void setList(List<EtfMainInfoBean> list) {
        this.list = list;
    }


}
