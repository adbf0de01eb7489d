/*
 * Paged list of order rows: int counters for page number, item total, page size and page total,
 * and a list of DataBean entries. Every DataBean field is a public String, including amounts,
 * shares, times and statuses, so sorting or summing them needs parsing first.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialOrder {

    public int pageNo;
    public int dataTotal;
    public int pageSize;
    public int pageTotal;
    public List<DataBean> data;

    public static class DataBean {

        public String redeemShare;
        public String entrustTime;
        public String confirmAmount;
        public String currency;
        public String fundEnName;
        public String fundChName;
        public String reservationAmount;
        public String label;
        public String createTime;
        public String confirmTime;
        public String closeTime;
        public String orderNo;
        public String subscribeType;
        public String reserveTime;
        public String orderStatus;
        public String confirmShare;
        public String fundId;
        public String subscribeAmount;
        public String fundIconUrl;
        public String positionId;
        /**
         * The display fields sit beside the raw share, amount and status fields; this class fills
         * neither from the other.
         */
        public String displayShare;
        public String displayAmount;
        public String displayStatus;
        public String displayStatusText;
        public String orderType;
        public String subscribeTime;
    }
}
