/*
 * Carries one quote snapshot for a security as plain data: identifiers, a security status, session
 * and trading-day flags, daily price and volume figures, derivative fields, fmktVal, and
 * pre-market and after-hours price and change values. Most fields are Strings, so nothing here
 * parses or checks them and callers convert values themselves. Each field has a plain getter and
 * setter, with no shared state or required call order. The nested FollowSortComparator holds the
 * only logic, ordering beans by price or change percentage in either direction by a key fixed at
 * construction.
 */
package com.bs.trade.main.bean;

import com.tellabex.common.utils.ObjectConverter;

import java.util.Comparator;

public class PanelBeanOld {
    /**
     * Initialized to 1, so getAssetType returns 1 until a setter call overrides it, not the int
     * default 0.
     */
    private int assetType = 1;

    private String assetId;
    private String targetAssetId;
    private String isTradeDay;//是否交易日
    private String subStatus;
    private String ts;
    /**
     * Primitive int: reads 0 before any set call, while the String fields read null.
     */
    private int sessionStatus;
    private String stype;
    /**
     * Free text; no values are checked or mapped here.
     */
    private String status;// 证券状态

    private String high;
    private String low;
    private String open;
    private String prevClose;
    private String volume;
    private String turnOver;
    private String pe;
    private String pb;
    private String totalVal;
    private String turnRate;
    /**
     * Parsed by FollowSortComparator for the price keys; text that Double.valueOf rejects after
     * ObjectConverter.toStringOrZero throws NumberFormatException in the middle of a sort.
     */
    private String price;
    private String change;
    /**
     * Parsed the same way for the changepct keys; whatever ObjectConverter.toStringOrZero yields
     * must be accepted by Double.valueOf.
     */
    private String changePct;
    private String listingDate;//上市日期
    private String ipoPrice;
    private String financingSupport;

    //港股牛熊证
    private String breakEvenPoint;// 盈亏平衡点
    /**
     * The derivative fields from here to stepType stay null unless set; nothing here ties them to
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
     * Stored as text and only passed through its accessors; nothing here derives it from price or
     * volume.
     */
    private String fmktVal;

    /**
     * Lot size and the up, even and down counts are text; nothing checks that they are numeric or
     * consistent with each other.
     */
    private String lotSize;
    private String evenNums;
    private String downNums;
    private String upNums;

    /**
     * Defaults to false; the accessor pair isFromCache/setFromCache names a JavaBeans property
     * fromCache, not isFromCache.
     */
    private boolean isFromCache;//本地缓存的行情数据

    // 盘前盘后
    private String beforePrice;// 盘前最新价
    /**
     * Pre-market and after-hours values are set independently of price and change; nothing here
     * chooses between them by sessionStatus.
     */
    private String beforeChange;// 盘前涨跌额
    private String beforeChangePct;// 盘前涨跌幅
    private String afterPrice;// 盘后最新价
    private String afterChange;// 盘后涨跌额
    private String afterChangePct;// 盘后涨跌幅

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }


    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getIpoPrice() {
        return ipoPrice;
    }

    public void setIpoPrice(String ipoPrice) {
        this.ipoPrice = ipoPrice;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPrevClose() {
        return prevClose;
    }

    public void setPrevClose(String prevClose) {
        this.prevClose = prevClose;
    }

    public String getTurnOver() {
        return turnOver;
    }

    public void setTurnOver(String turnOver) {
        this.turnOver = turnOver;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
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

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getTurnRate() {
        return turnRate;
    }

    public void setTurnRate(String turnRate) {
        this.turnRate = turnRate;
    }

    public String getTotalVal() {
        return totalVal;
    }

    public void setTotalVal(String totalVal) {
        this.totalVal = totalVal;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpNums() {
        return upNums;
    }

    public void setUpNums(String upNums) {
        this.upNums = upNums;
    }

    public String getEvenNums() {
        return evenNums;
    }

    public void setEvenNums(String evenNums) {
        this.evenNums = evenNums;
    }

    public String getDownNums() {
        return downNums;
    }

    public void setDownNums(String downNums) {
        this.downNums = downNums;
    }

    public String getIsTradeDay() {
        return isTradeDay;
    }

    public void setIsTradeDay(String isTradeDay) {
        this.isTradeDay = isTradeDay;
    }

    public String getBreakEvenPoint() {
        return breakEvenPoint;
    }

    public void setBreakEvenPoint(String breakEvenPoint) {
        this.breakEvenPoint = breakEvenPoint;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getExercisePrice() {
        return exercisePrice;
    }

    public void setExercisePrice(String exercisePrice) {
        this.exercisePrice = exercisePrice;
    }

    public String getConversionRatio() {
        return conversionRatio;
    }

    public void setConversionRatio(String conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public String getLastTransactionDate() {
        return lastTransactionDate;
    }

    public void setLastTransactionDate(String lastTransactionDate) {
        this.lastTransactionDate = lastTransactionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTargetAssetId() {
        return targetAssetId;
    }

    public void setTargetAssetId(String targetAssetId) {
        this.targetAssetId = targetAssetId;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public String getPutstrikePrice() {
        return putstrikePrice;
    }

    public void setPutstrikePrice(String putstrikePrice) {
        this.putstrikePrice = putstrikePrice;
    }

    public String getWarrantPremiumRate() {
        return warrantPremiumRate;
    }

    public void setWarrantPremiumRate(String warrantPremiumRate) {
        this.warrantPremiumRate = warrantPremiumRate;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getFmktVal() {
        return fmktVal;
    }

    public void setFmktVal(String fmktVal) {
        this.fmktVal = fmktVal;
    }

    public String getListingDate() {
        return listingDate;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    /**
     * Reads the primitive field, so it returns false, never null, when setFromCache was not
     * called.
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public String getFinancingSupport() {
        return financingSupport;
    }

    public void setFinancingSupport(String financingSupport) {
        this.financingSupport = financingSupport;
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
     * Orders PanelBeanOld items by price or change percentage, for use with Collections.sort or
     * List.sort.
     */
    public static class FollowSortComparator implements Comparator<PanelBeanOld> {
        /**
         * Only the four keys in compare have an effect; matching uses String equals, so case and
         * spelling must be exact.
         */
        private String mSort;
        /**
         * Accepts any key, but a null key makes each compare call throw NullPointerException,
         * since a switch on a null String does.
         */
        public FollowSortComparator(String sort) {
            mSort = sort;
        }

        @Override
        public int compare(PanelBeanOld o1, PanelBeanOld o2) {
            // Left at 0 for unknown keys, so all items compare equal and a stable sort leaves the
            // list in its original order.
            int result = 0;
            switch (mSort) {
                case "price_desc":
                    // Descending compares o2 to o1. Example: o1 price "3.2", o2 price "7.0" gives
                    // 7.0 compareTo 3.2 = 1, so o2 sorts before o1.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o2.getPrice())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o1.getPrice())));
                    break;
                case "price_asc":
                    // Ascending compares o1 to o2: with the same prices, 3.2 compareTo 7.0 = -1,
                    // so o1 sorts first.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o1.getPrice())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o2.getPrice())));
                    break;
                case "changepct_desc":
                    // Equal percentages such as "2.5" and "2.5" give 0, so a stable sort keeps
                    // their input order.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o2.getChangePct())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o1.getChangePct())));
                    break;
                case "changepct_asc":
                    // If the text parses to NaN, Double.compareTo ranks it above every number, so
                    // ascending order places it last.
                    result = Double.valueOf(ObjectConverter.toStringOrZero(o1.getChangePct())).compareTo(Double.valueOf(ObjectConverter.toStringOrZero(o2.getChangePct())));
                    break;
            }
            return result;
        }
    }
}
