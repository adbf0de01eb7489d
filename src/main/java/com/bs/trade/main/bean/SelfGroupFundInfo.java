/*
 * Holds a result list of the funds in a group, each with its name, id and quote fields.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 自选分组中的基金及其行情。
 */
public class SelfGroupFundInfo {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String stkName;
        private String assetId;
        private String price;
        private String changePct;
        /**
         * assetType is an int and reads 0 when absent, while price and changePct are strings kept
         * exactly as sent.
         */
        private int assetType;

        public String getStkName() {
            return stkName;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getPrice() {
            return price;
        }

        public String getChangePct() {
            return changePct;
        }

        public int getAssetType() {
            return assetType;
        }
    }
}
