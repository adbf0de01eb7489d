/*
 * Mirrors a nested structure: the top object holds assets, and assets holds a list of products
 * under info. Every value is a String, and every field starts null until its setter runs. A reader
 * walking getAssets().getInfo() must therefore check each level for null.
 */
package com.bs.trade.trade.model.bean;

import java.util.List;

/**
 * Account overview: the IPO subscription products the user holds (assets.info).
 */
public class AccountInfoBean {
    private AssetsBean assets;

    public AssetsBean getAssets() { return assets; }
    public void setAssets(AssetsBean assets) { this.assets = assets; }

    public static class AssetsBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() { return info; }
        public void setInfo(List<InfoBean> info) { this.info = info; }

        /**
         * One product entry. netAssets, profit and endDate are kept as strings, so any arithmetic
         * or date handling falls to the caller after parsing.
         */
        public static class InfoBean {
            private String productId;
            private String chName;
            private String netAssets;
            private String endDate;
            private String profit;

            public String getProductId() { return productId; }
            public void setProductId(String productId) { this.productId = productId; }
            public String getChName() { return chName; }
            public void setChName(String chName) { this.chName = chName; }
            public String getNetAssets() { return netAssets; }
            public void setNetAssets(String netAssets) { this.netAssets = netAssets; }
            public String getEndDate() { return endDate; }
            public void setEndDate(String endDate) { this.endDate = endDate; }
            public String getProfit() { return profit; }
            public void setProfit(String profit) { this.profit = profit; }
        }
    }
}
