/*
 * Carries one quote snapshot for a security as plain data: identifiers, session and trading-day
 * flags, daily price and volume figures, derivative fields, regular, pre-market and after-hours
 * values, and a nested numeric series. Most fields are Strings, so the class does no parsing or
 * checking and callers convert values themselves. Each field has a getter and setter that read or
 * replace it directly, with no shared state and no required call order. The nested
 * FollowSortComparator is the only logic: it orders beans by price or change percentage, ascending
 * or descending, by a key fixed at construction.
 */
package com.bs.trade.main.bean;

import com.tellabex.common.utils.ObjectConverter;

import java.util.Comparator;
import java.util.List;

public class PanelBean {
    /**
     * Starts at 1 rather than the int default 0, so a bean that never gets setAssetType still
     * reports asset type 1.
     */
    private int assetType = 1;

    private String assetId;
    private String targetAssetId;
    /**
     * Kept as text rather than boolean, so callers compare the string value themselves.
     */
    private String isTradeDay;//是否交易日
    private String subStatus;
    private String ts;
    /**
     * An int, so it reads 0 until setSessionStatus is called, while the String fields read null.
     */
    private int sessionStatus;
    private String stype;

    private String name;
    private String high;
    private String low;
    private String open;
    /**
     * prevClose and preClose are two independent fields with their own accessors; setting one
     * leaves the other unchanged, so a reader must use the same one the writer set.
     */
    private String prevClose;
    private String preClose;
    private String volume;
    private String turnOver;
    private String pe;
    private String pb;
    private String totalVal;
    private String turnRate;
    /**
     * Read by FollowSortComparator for the price keys; whatever ObjectConverter.toStringOrZero
     * yields for it must be text that Double.valueOf accepts.
     */
    private String price;
    private String change;
    /**
     * Parsed the same way for the changepct keys, with the same requirement on its text.
     */
    private String changePct;
    private String listingDate;//上市日期
    private String ipoPrice;
    private String financingSupport;

    //港股牛熊证
    private String breakEvenPoint;// 盈亏平衡点
    /**
     * These derivative fields, down to stepType, stay null unless set; nothing here ties them to
     * assetType or stype.
     */
    private String lever;// 杠杆
    private String exercisePrice;// 行權價
    private String conversionRatio;// 换股比率
    private String expiryDate;//到期日
    private String stkName;//正股名称
    private String lastTransactionDate;//最后交易日


    //港股权证
    private String putstrikePrice;//行使价
    private String warrantPremiumRate;// 溢价%
    private String stepType;

    /**
     * Lot size and the up, even and down counts are stored as text; nothing checks that they are
     * numeric or that they sum to any total.
     */
    private String lotSize;
    private String evenNums;
    private String downNums;
    private String upNums;

    /**
     * Defaults to false; under JavaBeans naming the accessor pair isFromCache/setFromCache
     * describes a property called fromCache.
     */
    private boolean isFromCache;//本地缓存的行情数据

    // 盘前盘后
    private String beforeHigh;// 盘前最高价
    /**
     * The pre-market and after-hours blocks are set independently of the regular-session fields;
     * nothing here picks one set for a given sessionStatus.
     */
    private String beforeLow;// 盘前最低价
    private String beforePrice;// 盘前最新价
    private String beforeVol;// 盘前成交量
    private String beforeTurnOver;// 盘前成交额

    private String afterHigh;// 盘后最高价
    private String afterLow;// 盘后最低价
    private String afterPrice;// 盘后最新价
    private String afterVol;// 盘后成交量
    private String afterTurnOver;// 盘后成交额

    private String beforeChange;// 盘前涨跌额
    private String beforeChangePct;// 盘前涨跌幅
    private String afterChange;// 盘后涨跌额
    private String afterChangePct;// 盘后涨跌幅

    /**
     * Nested numeric rows; nothing here fixes the length of the inner lists, and both accessors
     * pass the outer list by reference.
     */
    private List<List<Double>> data;

    /**
     * These accessors sit above the secSType field, which Java allows because a field is visible
     * throughout its class body.
     */
    public String getSecSType() {
        return secSType;
    }

    public void setSecSType(String secSType) {
        this.secSType = secSType;
    }

    private String secSType;

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTargetAssetId() {
        return targetAssetId;
    }

    public void setTargetAssetId(String targetAssetId) {
        this.targetAssetId = targetAssetId;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public String getVolume() {
        return volume;
    }

    public String getTs() {
        return ts;
    }

    public String getFinancingSupport() {
        return financingSupport;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getTurnRate() {
        return turnRate;
    }

    public String getIpoPrice() {
        return ipoPrice;
    }

    public String getListingDate() {
        return listingDate;
    }

    public String getPrevClose() {
        return prevClose;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public String getConversionRatio() {
        return conversionRatio;
    }

    public String getLever() {
       return lever;
    }

    public String getExercisePrice() {
        return exercisePrice;
    }

    /**
     * Like secSType, marginRatio is declared below its accessors.
     */
    public String getMarginRatio() {
        return marginRatio;
    }

    public void setMarginRatio(String marginRatio) {
        this.marginRatio = marginRatio;
    }

    private String marginRatio;// 保证金比例

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getBreakEvenPoint() {
        return breakEvenPoint;
    }

    public String getPb() {
        return pb;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }


    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getPutstrikePrice() {
        return putstrikePrice;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getWarrantPremiumRate() {
        return warrantPremiumRate;
    }
    public String getLastTransactionDate(){
        return lastTransactionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setLastTransactionDate(String lastTransactionDate) {
        this.lastTransactionDate = lastTransactionDate;
    }

    public void setWarrantPremiumRate(String warrantPremiumRate) {
        this.warrantPremiumRate = warrantPremiumRate;
    }

    public void setPutstrikePrice(String putstrikePrice) {
        this.putstrikePrice = putstrikePrice;
    }

    public void setBreakEvenPoint(String breakEvenPoint) {
        this.breakEvenPoint = breakEvenPoint;
    }

    public void setExercisePrice(String exercisePrice) {
        this.exercisePrice = exercisePrice;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public void setConversionRatio(String conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public String getTurnOver() {
        return turnOver;
    }

    public String getDownNums() {
        return downNums;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setDownNums(String downNums) {
        this.downNums = downNums;
    }

    public String getUpNums() {
        return upNums;
    }

    public String getEvenNums() {
        return evenNums;
    }

    public void setEvenNums(String evenNums) {
        this.evenNums = evenNums;
    }

    public void setUpNums(String upNums) {
        this.upNums = upNums;
    }

    public void setTurnOver(String turnOver) {
        this.turnOver = turnOver;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public void setIpoPrice(String ipoPrice) {
        this.ipoPrice = ipoPrice;
    }

    public void setTurnRate(String turnRate) {
        this.turnRate = turnRate;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setFinancingSupport(String financingSupport) {
        this.financingSupport = financingSupport;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getIsTradeDay() {
        return isTradeDay;
    }

    public void setIsTradeDay(String isTradeDay) {
        this.isTradeDay = isTradeDay;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public String getBeforeTurnOver() {
        return beforeTurnOver;
    }

    public void setBeforeTurnOver(String beforeTurnOver) {
        this.beforeTurnOver = beforeTurnOver;
    }

    public String getAfterTurnOver() {
        return afterTurnOver;
    }

    public void setAfterTurnOver(String afterTurnOver) {
        this.afterTurnOver = afterTurnOver;
    }

    public String getBeforeVol() {
        return beforeVol;
    }

    public void setBeforeVol(String beforeVol) {
        this.beforeVol = beforeVol;
    }

    public String getAfterVol() {
        return afterVol;
    }

    public void setAfterVol(String afterVol) {
        this.afterVol = afterVol;
    }

    public String getBeforeHigh() {
        return beforeHigh;
    }

    public void setBeforeHigh(String beforeHigh) {
        this.beforeHigh = beforeHigh;
    }

    public String getAfterHigh() {
        return afterHigh;
    }

    public void setAfterHigh(String afterHigh) {
        this.afterHigh = afterHigh;
    }

    public String getBeforeLow() {
        return beforeLow;
    }

    public void setBeforeLow(String beforeLow) {
        this.beforeLow = beforeLow;
    }

    public String getAfterLow() {
        return afterLow;
    }

    public void setAfterLow(String afterLow) {
        this.afterLow = afterLow;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getPreClose() {
        return preClose;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public String getBeforeChange() {
        return beforeChange;
    }

    public void setBeforeChange(String beforeChange) {
        this.beforeChange = beforeChange;
    }

    public String getBeforeChangePct() {
        return beforeChangePct;
    }

    public void setBeforeChangePct(String beforeChangePct) {
        this.beforeChangePct = beforeChangePct;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    public String getAfterChange() {
        return afterChange;
    }

    public void setAfterChange(String afterChange) {
        this.afterChange = afterChange;
    }

    public String getAfterChangePct() {
        return afterChangePct;
    }

    public void setAfterChangePct(String afterChangePct) {
        this.afterChangePct = afterChangePct;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    /**
     * Returns the stored nested list itself, null until setData runs, so a caller's edits change
     * this bean's data.
     */
    public List<List<Double>> getData() {
        return data;
    }

    public void setData(List<List<Double>> data) {
        this.data = data;
    }

    /**
     * Orders PanelBean items by price or change percentage for use with Collections.sort or
     * List.sort.
     */
    public static class FollowSortComparator implements Comparator<PanelBean> {
        /**
         * Recognized keys are price_desc, price_asc, changepct_desc and changepct_asc; a String
         * switch matches by equals, so case must be exact.
         */
        private String mSort;
        /**
         * The key must be non-null: a switch on a null String throws NullPointerException inside
         * compare.
         */
        public FollowSortComparator(String sort) {
            mSort = sort;
        }

        @Override
        public int compare(PanelBean o1, PanelBean o2) {
            // Stays 0 for any key outside the four cases, so every pair compares equal and a
            // stable sort keeps the input order.
            int result = 0;
            switch (mSort) {
                case "price_desc":
                    // Descending swaps the operands. Example: o1 price "12.5", o2 price "9.8"
                    // gives 9.8 compareTo 12.5 = -1, so o1 sorts first.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o2.getPrice())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o1.getPrice())));
                    break;
                case "price_asc":
                    // Ascending compares o1 to o2 directly; a NumberFormatException from
                    // Double.valueOf here ends the whole sort.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o1.getPrice())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o2.getPrice())));
                    break;
                case "changepct_desc":
                    // Same swap for change percentage: o1 "-1.2" and o2 "3.4" give 3.4 compareTo
                    // -1.2 = 1, so o2 sorts first.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o2.getChangePct())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o1.getChangePct())));
                    break;
                case "changepct_asc":
                    // Double.compareTo is a total order: NaN ranks above every number and -0.0
                    // below 0.0.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o1.getChangePct())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o2.getChangePct())));
                    break;
            }
            return result;
        }
    }
}
