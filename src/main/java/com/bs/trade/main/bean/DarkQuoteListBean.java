/*
 * Holds a result list of grey-market quotes. Rows are read-only except price and changePct, whose
 * setters let a row already in the list be updated in place without rebuilding it.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 暗盘行情。
 */
public class DarkQuoteListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String assetId;
        private String stkName;
        private String price;
        private String changePct;
        /**
         * stype is kept as received text, with no mapping done here.
         */
        private String stype;

        public String getAssetId() {
            return assetId;
        }

        public String getStkName() {
            return stkName;
        }

        public String getPrice() {
            return price;
        }

        public String getChangePct() {
            return changePct;
        }

        /**
         * Replaces only the stored price; changePct is not recalculated, so callers set both to
         * keep them consistent.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public String getStype() {
            return stype;
        }
    }
}
