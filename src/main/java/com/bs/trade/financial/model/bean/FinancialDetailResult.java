/*
 * Product detail record of public string fields plus a list of fee tiers, each tier carrying its
 * own list of plan items. The nesting runs from detail to FeeItemsBean to PlanItemsBean, so plans
 * are grouped under fees.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialDetailResult {

    public String currency;
    public String fundChName;
    public String fundEnName;
    public String fundIconUrl;
    public String fundId;
    public String appointmentRatio;
    public String fundManager;
    public String minOpeningAmount;
    public String minPositionAmount;
    public String minSubscribeAmount;
    public String planConfirmDate;
    public String riskLvl;
    public String status;
    public String docUrl;
    public String trusteeAgency;
    public String applyStatus;
    public String lockTerm;
    public String fundCode;
    public List<FeeItemsBean> feeItems;

    public static class FeeItemsBean {

        public String id;
        public String feeRate;
        /**
         * increaseAmount is an int while the two investment bounds are doubles; these numeric
         * fields read 0 when unset rather than null, and nothing checks that the minimum is below
         * the maximum.
         */
        public int increaseAmount;
        public double minInvestmentAmount;
        public double maxInvestmentAmount;
        public List<PlanItemsBean> planItems;

        public static class PlanItemsBean {

            public String id;
            public String lockUnit;
            public String lockPeriod;
            public String interestType;
            public String label;
        }
    }
}
