/*
 * Holds one page of per-day revenue rows with paging counts. Each DataBean pairs the current and
 * previous unit NAV with profit, change and change percent as doubles that default to 0.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * 每日收益实体类
 */
public class PositionRevenue {

    public int dataTotal;
    public int pageTotal;
    public int pageNo;
    public int pageSize;

    public List<DataBean> data;

    public static class DataBean{
        public String id;
        public double currentUnitNav;
        public String currentNavDate;
        public double previousUnitNav;
        public double profit;
        public String profitDate;
        public double change;
        public double changePct;
    }
}
