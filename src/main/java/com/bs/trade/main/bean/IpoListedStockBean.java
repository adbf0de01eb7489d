/*
 * Holds one page of listed IPO stocks with its paging numbers, and supplies a comparator that
 * orders the page's entries by a chosen key. Each DataBean keeps every value, numeric or date, as
 * a string. SortComparator parses those strings on each comparison, so the fields used by the
 * chosen key must hold numbers or yyyy-MM-dd dates for a sort to finish. The paging fields are
 * plain ints that stay 0 until set.
 */
package com.bs.trade.main.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IpoListedStockBean {

    /**
     * Paging values are stored as given; nothing here checks them against the size of data.
     */
    private int pageNo;
    private int pageSize;
    private int dataTotal;
    private int pageTotal;
    private List<DataBean> data;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stock entry with prices, change figures and a trading date, all stored as strings. The
     * comparator parses values such as price or totalVal with Double.parseDouble, so a null there
     * throws NullPointerException and non-numeric text throws NumberFormatException during
     * sorting.
     */
    public static  class DataBean {
        private String stkCode;
        private String quoteStkCode;
        private String stkName;
        private String currency;
        private String maxPrice;
        private String finalPrice;
        /**
         * getStringToDate reads this as yyyy-MM-dd for the time sort keys.
         */
        private String tradingDate;
        private String darkPrice;
        private String darkChange;
        private String darkChangePct;
        private String firstDayPrice;
        private String firstDayChange;
        private String firstDayChangePct;
        private String changePct;
        private String price;
        private String totalVal;
        private String accumulateChange;
        private String accumulateChangePct;

        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalVal() {
            return totalVal;
        }

        public void setTotalVal(String totalVal) {
            this.totalVal = totalVal;
        }

        public String getAccumulateChange() {
            return accumulateChange;
        }

        public void setAccumulateChange(String accumulateChange) {
            this.accumulateChange = accumulateChange;
        }

        public String getAccumulateChangePct() {
            return accumulateChangePct;
        }

        public void setAccumulateChangePct(String accumulateChangePct) {
            this.accumulateChangePct = accumulateChangePct;
        }

        public String getStkCode() {
            return stkCode;
        }

        public void setStkCode(String stkCode) {
            this.stkCode = stkCode;
        }

        public String getQuoteStkCode() {
            return quoteStkCode;
        }

        public void setQuoteStkCode(String quoteStkCode) {
            this.quoteStkCode = quoteStkCode;
        }

        public String getStkName() {
            return stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getTradingDate() {
            return tradingDate;
        }

        public void setTradingDate(String tradingDate) {
            this.tradingDate = tradingDate;
        }

        public String getDarkPrice() {
            return darkPrice;
        }

        public void setDarkPrice(String darkPrice) {
            this.darkPrice = darkPrice;
        }

        public String getDarkChange() {
            return darkChange;
        }

        public void setDarkChange(String darkChange) {
            this.darkChange = darkChange;
        }

        public String getDarkChangePct() {
            return darkChangePct;
        }

        public void setDarkChangePct(String darkChangePct) {
            this.darkChangePct = darkChangePct;
        }

        public String getFirstDayPrice() {
            return firstDayPrice;
        }

        public void setFirstDayPrice(String firstDayPrice) {
            this.firstDayPrice = firstDayPrice;
        }

        public String getFirstDayChange() {
            return firstDayChange;
        }

        public void setFirstDayChange(String firstDayChange) {
            this.firstDayChange = firstDayChange;
        }

        public String getFirstDayChangePct() {
            return firstDayChangePct;
        }

        public void setFirstDayChangePct(String firstDayChangePct) {
            this.firstDayChangePct = firstDayChangePct;
        }
    }

    /**
     * Orders DataBeans by the key string given at construction, and each key has an ascending and
     * a descending case. The descending cases pass the two values to Double.compare in swapped
     * order, which reverses the result without negating it.
     */
    public static class SortComparator implements Comparator<DataBean> {
        /**
         * Fixed at construction; a null key makes the switch in compare throw NullPointerException
         * on the first comparison, because a switch on a String calls hashCode.
         */
        private String mSort;
        public SortComparator(String sort){
            this.mSort = sort;
        }
        @Override
        public int compare (DataBean dataBean,DataBean t1){
            int diff;
            switch (mSort) {
                // Both prices are parsed again on every comparison; no parsed value is cached.
                case "ipo_listed_sort_now_price_desc":
                    //最新价格高到低
                    diff = Double.compare(Double.parseDouble(t1.getPrice()),Double.parseDouble(dataBean.getPrice()));
                    break;
                case "ipo_listed_sort_now_price_asc":
                    //最新价格低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getPrice()),Double.parseDouble(t1.getPrice()));

                    break;
                // Callers must pass this key character for character, because matching is exact
                // and case-sensitive.
                case "ipo_fist_day_changepct_sort_desc":
                    //首日收益高到低
                    diff = Double.compare(Double.parseDouble(t1.getFirstDayChangePct()),Double.parseDouble(dataBean.getFirstDayChangePct()));
                    break;
                case "ipo_fist_day_changepct_sort_asc":
                    //首日收益低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getFirstDayChangePct()),Double.parseDouble(t1.getFirstDayChangePct()));

                    break;
                case "ipo_dark_changepct_sort_desc":
                    //暗盘收益高到低
                    diff = Double.compare(Double.parseDouble(t1.getDarkChangePct()),Double.parseDouble(dataBean.getDarkChangePct()));

                    break;
                case "ipo_dark_changepct_sort_asc":
                    //暗盘收益低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getDarkChangePct()),Double.parseDouble(t1.getDarkChangePct()));
                    break;
                case "ipo_changepct_sort_desc":
                    //累计收益高到低
                    diff = Double.compare(Double.parseDouble(t1.getAccumulateChangePct()),Double.parseDouble(dataBean.getAccumulateChangePct()));

                    break;
                // This key sorts by accumulateChangePct; no key in this switch uses the changePct
                // field.
                case "ipo_changepct_sort_asc":
                    //累计收益低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getAccumulateChangePct()),Double.parseDouble(t1.getAccumulateChangePct()));

                    break;
                case "ipo_listed_publish_price_desc":
                    //发行价高到低
                    diff = Double.compare(Double.parseDouble(t1.getFinalPrice()),Double.parseDouble(dataBean.getFinalPrice()));

                    break;
                case "ipo_listed_publish_price_asc":
                    //发行价低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getFinalPrice()),Double.parseDouble(t1.getFinalPrice()));

                    break;
                case "ipo_listed_market_value_desc":
                    //市值高到低
                    diff = Double.compare(Double.parseDouble(t1.getTotalVal()),Double.parseDouble(dataBean.getTotalVal()));
                    break;
                case "ipo_listed_market_value_asc":
                    //市值低到高
                    diff = Double.compare(Double.parseDouble(dataBean.getTotalVal()),Double.parseDouble(t1.getTotalVal()));

                    break;
                // Both dates become epoch milliseconds and are compared as doubles; millisecond
                // counts for calendar dates fit a double exactly, so no precision is lost.
                case "ipo_time_sort_desc":
                    //时间新到旧
                    diff = Double.compare(getStringToDate(t1.getTradingDate()),getStringToDate(dataBean.getTradingDate()));

                    break;
                case "ipo_time_sort_asc":
                    //时间旧到新
                    diff = Double.compare(getStringToDate(dataBean.getTradingDate()),getStringToDate(t1.getTradingDate()));

                    break;
                // An unknown key makes every pair compare equal, so sorting with it leaves the
                // entries' relative order to the sort algorithm.
                default:
                    diff = 0;
            }
            return diff;
        }
        /**
         * Converts a yyyy-MM-dd string to epoch milliseconds at midnight in the default time zone.
         * A string that fails to parse prints its stack trace and yields 0, so that entry sorts as
         * if dated at the epoch, before every later date.
         */
        public static long getStringToDate(String dateString) {
            // A fresh formatter is made on each call, so no SimpleDateFormat instance, which holds
            // mutable parse state, is shared between calls or threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                // DateFormat.parse reads from the start and may stop before the end, so trailing
                // text after the day, such as a time of day, is ignored rather than rejected.
                date = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
            return date.getTime();
        }
    }
}
