/*
 * Groups two lists, industry boards and indexes. Both stay null until set, and the setters keep
 * the caller's list reference rather than a copy.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class MarketIndexBean {
    private List<ConceptIndustryBean> induLabs;
    private List<IndexBean> idxs;

    public List<ConceptIndustryBean> getInduLabs() {
        return induLabs;
    }

    public void setInduLabs(List<ConceptIndustryBean> induLabs) {
        this.induLabs = induLabs;
    }

    public List<IndexBean> getIdxs() {
        return idxs;
    }

    public void setIdxs(List<IndexBean> idxs) {
        this.idxs = idxs;
    }
}
