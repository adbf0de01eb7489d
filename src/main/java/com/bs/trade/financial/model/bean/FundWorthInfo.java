/*
 * Holds a label, the one and other strings, and dated entries that carry oneChg and otherChg.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundWorthInfo {
    public String label;
    public String one;
    public String other;
    public List<ListBean> list;

    public static class ListBean{
        public String date;
        public String oneChg;
        public String otherChg;

    }
}
