/*
 * Holds condition order data split into two lists, monitored orders and orders triggered today,
 * each made of its own static nested bean. A triggered item can nest an EntrustInfoBean for the
 * order placed for it, so it carries two price and quantity pairs. Every leaf value is a string
 * kept as given. Nothing here parses, sorts or links the two lists, and every list and nested
 * object stays null until set.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

public class ConditionOrderTodayData {


    /**
     * Both lists are stored by reference: the getters return the same instance that was passed to
     * the setters, so edits through one show in the other, and nothing stops an order from
     * appearing in both lists.
     */
    private List<MonitorListBean> monitorList;          //监控列表
    private List<TodayTriggerListBean> todayTriggerList; //今日触发列表

    /**
     * Returns null rather than an empty list when never set, so callers should null-check before
     * iterating.
     */
    public List<MonitorListBean> getMonitorList() {
        return monitorList;
    }

    public void setMonitorList(List<MonitorListBean> monitorList) {
        this.monitorList = monitorList;
    }

    /**
     * The same null rule as getMonitorList applies.
     */
    public List<TodayTriggerListBean> getTodayTriggerList() {
        return todayTriggerList;
    }

    public void setTodayTriggerList(List<TodayTriggerListBean> todayTriggerList) {
        this.todayTriggerList = todayTriggerList;
    }

    /**
     * Static, so instances exist on their own without an enclosing ConditionOrderTodayData.
     */
    public static class MonitorListBean {

        private String orderNo;             //条件单号
        private String stockCode;           //股票代码
        private String stockName;           //股票名称
        /**
         * Status and type are raw strings with no allowed set checked here, and any mapping to
         * display text is outside this class.
         */
        private String conditionalOrderStatus;      //条件单状态
        private String conditionalOrderType;        //条件单类型
        /**
         * lastPrice and triggerPrice are separate strings, so measuring how far the price is from
         * the trigger requires parsing both.
         */
        private String lastPrice;                   //最新价
        private String triggerPrice;                //触发金额
        private String expiredDate;                 //过期日期
        private String entrustPriceType;            //报价方式
        private String entrustPriceLvl;             //报价档位
        private String entrustPrice;                //委托价格
        private String entrustQty;                  //委托数量
        /**
         * Stored apart from lastPrice; nothing here derives one from the other, so both must be
         * set.
         */
        private String lastPricePct;

        public String getLastPricePct() {
            return lastPricePct;
        }

        public void setLastPricePct(String lastPricePct) {
            this.lastPricePct = lastPricePct;
        }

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

        /**
         * Returns the string as set, with no rounding or formatting.
         */
        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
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

        /**
         * Returned as the raw string, so date comparisons need parsing in whatever format the
         * sender used.
         */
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
    }

    /**
     * Shares most fields with MonitorListBean but has no common base type, so code that handles
     * both must treat them separately. In place of the live price fields it has triggerTime, and
     * it adds entrustInfo.
     */
    public static class TodayTriggerListBean {

        private String orderNo;                     //条件单号
        private String stockCode;                   //股票代码
        private String stockName;                   //股票名称
        private String conditionalOrderStatus;      //条件单状态
        private String conditionalOrderType;        //条件单类型
        /**
         * triggerTime is a string, so ordering items by it needs parsing, since string order
         * matches time order only for fixed-width formats.
         */
        private String triggerTime;         //触发时间
        private String triggerPrice;                //触发价格
        private String expiredDate;                 //过期日期
        private String entrustPriceType;            //报价方式
        private String entrustPriceLvl;             //报价档位
        private String entrustPrice;                //委托价格
        private String entrustQty;                  //委托数量
        /**
         * Null until set, so check it before reading the nested order details.
         */
        private EntrustInfoBean entrustInfo;        //委托信息

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }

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

        /**
         * The same raw-string rule as MonitorListBean.getConditionalOrderStatus applies.
         */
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
         * Returns the stored instance itself, so changes to it affect this item.
         */
        public EntrustInfoBean getEntrustInfo() {
            return entrustInfo;
        }

        public void setEntrustInfo(EntrustInfoBean entrustInfo) {
            this.entrustInfo = entrustInfo;
        }

        /**
         * Describes the order placed for a trigger. Its entrustPrice and entrustQty repeat names
         * from the enclosing item, but nothing keeps the two pairs equal, so read the pair you
         * mean.
         */
        public static class EntrustInfoBean {

            private String entrustPrice;
            private String entrustQty;
            /**
             * entrustBs is kept as stored, and no allowed values are checked.
             */
            private String entrustBs;
            /**
             * businessQty, businessPrice and businessBalance are independent strings; this class
             * does not compute the balance from quantity and price.
             */
            private String businessQty;
            private String businessPrice;
            private String businessBalance;
            /**
             * entrustStatus and entrustStatusName are set separately and never checked against
             * each other.
             */
            private String entrustStatus;
            private String entrustStatusName;
            private String entrustTime;
            /**
             * errMsg stays null unless set, so an absent message reads as null, not as an empty
             * string.
             */
            private String errMsg;
            /**
             * currency is a plain string with no validation, and none of the amounts here is
             * converted by it.
             */
            private String currency;

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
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

            public String getEntrustBs() {
                return entrustBs;
            }

            public void setEntrustBs(String entrustBs) {
                this.entrustBs = entrustBs;
            }

            public String getBusinessQty() {
                return businessQty;
            }

            public void setBusinessQty(String businessQty) {
                this.businessQty = businessQty;
            }

            public String getBusinessPrice() {
                return businessPrice;
            }

            public void setBusinessPrice(String businessPrice) {
                this.businessPrice = businessPrice;
            }

            public String getBusinessBalance() {
                return businessBalance;
            }

            public void setBusinessBalance(String businessBalance) {
                this.businessBalance = businessBalance;
            }

            /**
             * Returns the raw status; for its paired text, read getEntrustStatusName.
             */
            public String getEntrustStatus() {
                return entrustStatus;
            }

            public void setEntrustStatus(String entrustStatus) {
                this.entrustStatus = entrustStatus;
            }

            public String getEntrustStatusName() {
                return entrustStatusName;
            }

            public void setEntrustStatusName(String entrustStatusName) {
                this.entrustStatusName = entrustStatusName;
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
        }
    }
}
