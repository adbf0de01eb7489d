/*
 * Plain data holder for a reservation lookup: a flag saying whether a reservation exists and,
 * under it, one order with fund identity, amounts, lock-period text, status and order number. It
 * has no logic; every field is public and set directly.
 */
package com.bs.trade.financial.model.bean;

public class ReservationBean {

    public boolean hasReservation;
    public OrderBean order;

    public static class OrderBean {

        public String currency;
        public String fundCode;
        public double reservationAmount;
        public String lockUnit;
        public String fundChName;
        public double subscribeAmount;
        public String interestType;
        public double feeAmount;
        public String fundEnName;
        public String fundIconUrl;
        public String planId;
        public String fundId;
        public String lockLabel;
        public String orderStatus;
        public String lockPeriod;
        public String orderNo;
    }
}
