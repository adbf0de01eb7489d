/*
 * Holds coupons in list1. Each ListBean is a read-only coupon with its names, expiry, exchange,
 * remaining uses and a nested TicketRuleBean.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 可用优惠券列表。enableTimes 为剩余可用次数，-1 表示不限次数。
 */
public class DiscountCouponListBean {

    private List<ListBean> list1;

    public List<ListBean> getList1() {
        return list1;
    }

    public static class ListBean {
        private String ticketName;
        private String ticketTypeName;
        private String ticketExtData;
        private String expireTime;
        private String exchangeType;
        /**
         * This is a primitive int, so a coupon whose response lacks the key reads 0, not the -1
         * that means unlimited.
         */
        private int enableTimes;
        /**
         * Null when the rule is absent, and then chaining getTicketRule().getIpoTicketSubType()
         * throws NullPointerException.
         */
        private TicketRuleBean ticketRule;

        public String getTicketName() {
            return ticketName;
        }

        public String getTicketTypeName() {
            return ticketTypeName;
        }

        public String getTicketExtData() {
            return ticketExtData;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public int getEnableTimes() {
            return enableTimes;
        }

        public TicketRuleBean getTicketRule() {
            return ticketRule;
        }
    }

    public static class TicketRuleBean {
        /** 301 现金与融资通用，302 现金，303 融资 */
        private String ipoTicketSubType;

        /**
         * Returns the code as a string such as "302", so comparisons must use string equality, not
         * int comparison.
         */
        public String getIpoTicketSubType() {
            return ipoTicketSubType;
        }
    }
}
