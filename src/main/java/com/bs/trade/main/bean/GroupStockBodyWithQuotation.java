/*
 * Holds one list of PanelBean entries under the name result, passed in and out by reference.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class GroupStockBodyWithQuotation {

    private List<PanelBean> result;

    public List<PanelBean> getResult() {
        return result;
    }

    public void setResult(List<PanelBean> result) {
        this.result = result;
    }

}
