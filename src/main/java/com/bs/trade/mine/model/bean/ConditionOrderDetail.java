/*
 * Plain data holder with getters and setters for one condition order and, nested within it, the
 * entrust it produced and that entrust's fills. Every price, quantity, time and status field is a
 * String, so the bean neither parses nor rounds anything and callers convert values as needed.
 * Setters store the references they are given, and getters return the same objects, lists
 * included.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/** One condition order (conditionalOrder/detail): its terms, and the entrust it placed once triggered (null before). */
public class ConditionOrderDetail {
    private String orderNo;
    private String stockCode;
    private String stockName;
    /**
     * Status and type are kept as text, so any comparison against them has to use string equality.
     */
    private String conditionalOrderStatus;
    private String conditionalOrderType;
    /**
     * Trigger price and time, close time and expiry date are free-form strings; no format is
     * enforced here.
     */
    private String triggerPrice;
    private String triggerTime;
    private String closeTime;
    private String expiredDate;
    /**
     * entrustPriceType and entrustPriceLvl stay as raw strings, and nothing here relates them to
     * entrustPrice.
     */
    private String entrustPriceType;
    private String entrustPriceLvl;
    /**
     * These order terms are kept apart from the entrustPrice and entrustQty in EntrustInfoBean; no
     * code here copies one pair into the other.
     */
    private String entrustPrice;
    private String entrustQty;
    /**
     * Callers have to null-check this before reading any entrust field.
     */
    private EntrustInfoBean entrustInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getConditionalOrderStatus() {
        return conditionalOrderStatus;
    }

    public void setConditionalOrderStatus(String conditionalOrderStatus) {
        this.conditionalOrderStatus = conditionalOrderStatus;
    }

    public String getConditionalOrderType() {
        return conditionalOrderType;
    }

    public void setConditionalOrderType(String conditionalOrderType) {
        this.conditionalOrderType = conditionalOrderType;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getEntrustPriceType() {
        return entrustPriceType;
    }

    public void setEntrustPriceType(String entrustPriceType) {
        this.entrustPriceType = entrustPriceType;
    }

    public String getEntrustPriceLvl() {
        return entrustPriceLvl;
    }

    public void setEntrustPriceLvl(String entrustPriceLvl) {
        this.entrustPriceLvl = entrustPriceLvl;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustQty() {
        return entrustQty;
    }

    public void setEntrustQty(String entrustQty) {
        this.entrustQty = entrustQty;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this detail.
     */
    public EntrustInfoBean getEntrustInfo() {
        return entrustInfo;
    }

    public void setEntrustInfo(EntrustInfoBean entrustInfo) {
        this.entrustInfo = entrustInfo;
    }

    /**
     * Record of the placed entrust: status name, currency, entrustBs, the requested price and
     * quantity, the business price, quantity and balance, the entrust time, an error text, and the
     * list of fills.
     */
    public static class EntrustInfoBean {
        private String entrustStatusName;
        private String currency;
        private String entrustBs;
        private String entrustPrice;
        private String entrustQty;
        private String businessPrice;
        private String businessQty;
        /**
         * businessPrice, businessQty and businessBalance are separate strings. This class does not
         * compute one from another or from filledList.
         */
        private String businessBalance;
        private String entrustTime;
        /**
         * Stored as given; nothing here checks it against entrustStatusName.
         */
        private String errMsg;
        /**
         * May be null as well as empty. getFilledList returns this list itself, not a copy.
         */
        private List<FilledListBean> filledList;

        public String getEntrustStatusName() {
            return entrustStatusName;
        }

        public void setEntrustStatusName(String entrustStatusName) {
            this.entrustStatusName = entrustStatusName;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getEntrustBs() {
            return entrustBs;
        }

        public void setEntrustBs(String entrustBs) {
            this.entrustBs = entrustBs;
        }

        public String getEntrustPrice() {
            return entrustPrice;
        }

        public void setEntrustPrice(String entrustPrice) {
            this.entrustPrice = entrustPrice;
        }

        public String getEntrustQty() {
            return entrustQty;
        }

        public void setEntrustQty(String entrustQty) {
            this.entrustQty = entrustQty;
        }

        public String getBusinessPrice() {
            return businessPrice;
        }

        public void setBusinessPrice(String businessPrice) {
            this.businessPrice = businessPrice;
        }

        public String getBusinessQty() {
            return businessQty;
        }

        public void setBusinessQty(String businessQty) {
            this.businessQty = businessQty;
        }

        public String getBusinessBalance() {
            return businessBalance;
        }

        public void setBusinessBalance(String businessBalance) {
            this.businessBalance = businessBalance;
        }

        public String getEntrustTime() {
            return entrustTime;
        }

        public void setEntrustTime(String entrustTime) {
            this.entrustTime = entrustTime;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public List<FilledListBean> getFilledList() {
            return filledList;
        }

        /**
         * Stores the reference, so later changes to the passed list show through getFilledList.
         */
        public void setFilledList(List<FilledListBean> filledList) {
            this.filledList = filledList;
        }

        /**
         * One fill, with price, quantity and time all kept as text. Their order in filledList is
         * whatever order the setter was given.
         */
        public static class FilledListBean {
            private String price;
            private String qty;
            private String time;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
