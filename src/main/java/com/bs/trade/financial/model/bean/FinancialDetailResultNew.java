/*
 * Holds the same detail fields as FinancialDetailResult minus planConfirmDate, but with the
 * nesting inverted: plan items sit at the top level and each one carries its own fee tiers.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialDetailResultNew {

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
    public String riskLvl;
    public String status;
    public String docUrl;
    public String trusteeAgency;
    public String applyStatus;
    public String lockTerm;
    public String fundCode;
    /**
     * Typed as List<?>, so its elements can only be read as Object; the typed fee tiers live
     * inside each PlanItemsBean instead.
     */
    public List<?> feeItems;
    public List<PlanItemsBean> planItems;

    public static class PlanItemsBean {

        public String id;
        public String lockUnit;
        public String lockPeriod;
        public String interestType;
        public String label;
        /**
         * Fee tiers belong to one plan here, so the same tier values may repeat under several
         * plans.
         */
        public List<FeeItemsBean> feeItems;

        public static class FeeItemsBean {

            public String id;
            public String feeRate;
            public int increaseAmount;
            public double minInvestmentAmount;
            public double maxInvestmentAmount;
        }
    }
}
