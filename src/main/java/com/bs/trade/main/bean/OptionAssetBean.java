/*
 * Holds one user's option positions, with summary totals, a list of open holdings and a list of
 * finished contracts, and sorts those lists. Two comparators order the entries. SortComparator
 * orders holdings by end date or by net profit rate, and SortComparator02 orders finished entries
 * by net profit rate. Each comparator reads a sort key that is fixed when it is built and chooses
 * a branch on every call. On every comparison it parses the entries' strings again, through the
 * static helpers convertPercentageToDouble and getStringToDate. The nested bean classes only store
 * values; none of them holds any logic, and no state is shared between them.
 */
package com.bs.trade.main.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Container for the totals and the two entry lists. Numeric fields start at 0.0 and the lists
 * start as null, so a caller must call the setters before it reads or sorts anything.
 */
public class OptionAssetBean {

    private String userId;
    /**
     * holding, costTotal, holdingNetProfit and finishedNetProfit are separate stored numbers. No
     * code here computes them from holdingList or finishedList, so if the lists are edited these
     * totals stay at their old values until the setters are called again.
     */
    private double holding;
    private double costTotal;
    private double holdingNetProfit;
    private double finishedNetProfit;
    /**
     * Open positions that SortComparator can order. The field stays null until setHoldingList
     * runs.
     */
    private List<HoldingListBean> holdingList;
    /**
     * Finished entries that SortComparator02 can order. The field stays null until setFinishedList
     * runs.
     */
    private List<FinishedListBean> finishedList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getHolding() {
        return holding;
    }

    public void setHolding(double holding) {
        this.holding = holding;
    }

    public double getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(double costTotal) {
        this.costTotal = costTotal;
    }

    public double getHoldingNetProfit() {
        return holdingNetProfit;
    }

    public void setHoldingNetProfit(double holdingNetProfit) {
        this.holdingNetProfit = holdingNetProfit;
    }

    public double getFinishedNetProfit() {
        return finishedNetProfit;
    }

    public void setFinishedNetProfit(double finishedNetProfit) {
        this.finishedNetProfit = finishedNetProfit;
    }

    /**
     * Returns the field itself, not a copy. Sorting the returned list in place therefore reorders
     * the list that this bean holds. Callers must allow for a null result before they sort it.
     */
    public List<HoldingListBean> getHoldingList() {
        return holdingList;
    }

    /**
     * Stores the caller's list reference as it is. Any later change the caller makes to that list
     * shows through getHoldingList.
     */
    public void setHoldingList(List<HoldingListBean> holdingList) {
        this.holdingList = holdingList;
    }

    /**
     * Returns the stored list itself, so an in-place sort with SortComparator02 changes what this
     * bean holds. The result is null if the setter was never called.
     */
    public List<FinishedListBean> getFinishedList() {
        return finishedList;
    }

    /**
     * Keeps the given reference without copying it, in the same way as setHoldingList.
     */
    public void setFinishedList(List<FinishedListBean> finishedList) {
        this.finishedList = finishedList;
    }

    /**
     * 到期日/净收益率排序
     */
    public static class SortComparator implements Comparator<HoldingListBean> {

        /**
         * Sort key fixed at construction and checked on every compare call. A null key makes the
         * switch throw NullPointerException on the first comparison, because a switch on a null
         * String throws.
         */
        private String mSort;

        /**
         * @param sort end_date_asc end_date_desc net_yield_desc net_yield_asc
         */
        public SortComparator(String sort) {
            // The key is not checked here. An unrecognised key is accepted and only shows its
            // effect later, as a comparator that treats every pair as equal.
            mSort = sort;
        }

        /**
         * The descending branches swap the arguments instead of negating the result. Negating
         * could overflow for Integer.MIN_VALUE, while swapping keeps the result in range. Each
         * call parses both entries' strings again, so sorting n entries parses roughly n log n
         * pairs of strings.
         */
        @Override
        public int compare(HoldingListBean o1, HoldingListBean o2) {
            // The result starts at 0 and stays 0 for any key that no case matches. Every pair then
            // compares equal, and a stable sort such as List.sort leaves the list in its original
            // order.
            int i = 0;
            switch (mSort) {
                case "end_date_asc":
                    // getStringToDate returns milliseconds as a long, and Double.compare widens
                    // the long to a double. Millisecond timestamps are far below 2^53, so the
                    // widening loses no precision. An end date that cannot be parsed becomes 0, so
                    // it sorts before every real date in ascending order.
                    i = Double.compare(getStringToDate(o1.getEndDate()), getStringToDate(o2.getEndDate()));
                    break;
                case "end_date_desc":
                    // Same as the ascending branch with o1 and o2 swapped, so later end dates come
                    // first. Entries with unparseable dates, mapped to 0, move to the end.
                    i = Double.compare(getStringToDate(o2.getEndDate()), getStringToDate(o1.getEndDate()));
                    break;
                case "net_yield_desc":
                    // Highest rate first. Example: for o1 = "12.5%" and o2 = "-3%", the call is
                    // Double.compare(-0.03, 0.125), which gives -1, so o1 is placed before o2. A
                    // null or non-numeric rate string throws out of compare, and that ends the
                    // whole sort call.
                    i = Double.compare(convertPercentageToDouble(o2.getNetProfitRateStr()), convertPercentageToDouble(o1.getNetProfitRateStr()));
                    break;
                case "net_yield_asc":
                    // Lowest rate first: the same parse as the descending branch with the
                    // arguments in natural order. Two equal rates such as "5%" and "5.0%" both
                    // become 0.05 and compare as 0.
                    i = Double.compare(convertPercentageToDouble(o1.getNetProfitRateStr()), convertPercentageToDouble(o2.getNetProfitRateStr()));
                    break;
                default:
                    // Returns the initial 0 straight away. It has the same effect as a break
                    // followed by the final return.
                    return i;
            }
            // Negative means o1 sorts first, positive means o2 sorts first, and 0 keeps their
            // relative order under a stable sort.
            return i;
        }
    }

    /**
     * Removes every '%' character in the string, not only a trailing one, then parses what is left
     * and divides it by 100. Example: "12.5%" becomes "12.5", then 12.5, then 0.125. Dividing by a
     * positive constant keeps the order of the values, so both comparators get the same order they
     * would get from the raw numbers. Double.parseDouble trims surrounding whitespace. An empty or
     * non-numeric remainder throws NumberFormatException, and a null argument throws
     * NullPointerException at replace.
     */
    public static double convertPercentageToDouble(String percentage) {
        // Remove the '%' character from the string
        String cleanedPercentage = percentage.replace("%", "");

        // Parse the cleaned string to a double
        double value = Double.parseDouble(cleanedPercentage);

        // Convert to double by dividing by 100
        return value / 100.0;
    }

    /**
     * Turns a "yyyy-MM-dd" string into epoch milliseconds at local midnight, using the JVM's
     * default time zone. The format is lenient by default, so out-of-range fields such as month 13
     * roll over instead of failing. DateFormat.parse reads only a leading match, so any text after
     * the date is ignored. A ParseException gives 0.
     */
    public static long getStringToDate(String data) {
        // A new formatter is built on every call. SimpleDateFormat is not thread-safe, and a
        // per-call instance is never shared between threads, at the cost of one allocation per
        // comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // d is only used after a successful parse, because the catch block returns before the
        // d.getTime() line can run.
        Date d = null;
        try {
            d = format.parse(data);
        } catch (ParseException e) {
            // The failure is printed and then swallowed, so the caller sees only the 0 result.
            // Every unparseable date maps to that same 0, so any two bad dates compare equal and
            // group together at one end of a sort.
            e.printStackTrace();
            return 0;
        }
        // Milliseconds since the epoch, which is the number the end-date branches compare.
        return d.getTime();
    }

    /**
     * Orders finished entries by net profit rate. It recognises only "option_finish_desc" and
     * "option_finish_asc". The class is separate from SortComparator because FinishedListBean does
     * not extend HoldingListBean.
     */
    public static class SortComparator02 implements Comparator<FinishedListBean> {

        /**
         * Fixed sort key that is checked on every compare call. As in SortComparator, a null key
         * throws NullPointerException in the switch.
         */
        private String mSort;

        /**
         * Any string is accepted. Keys that the switch does not list are only noticed as the 0
         * result.
         */
        public SortComparator02(String sort) {
            mSort = sort;
        }

        @Override
        public int compare(FinishedListBean o1, FinishedListBean o2) {
            // This switch has no default case, so an unlisted key falls through with i still 0.
            // All pairs are then equal and a stable sort keeps the original order.
            int i = 0;
            switch (mSort) {
                case "option_finish_desc":
                    // Swapped arguments give highest rate first. For example, "8%" against "20%"
                    // compares 0.20 with 0.08 and returns 1, so the "20%" entry is placed first.
                    i = Double.compare(convertPercentageToDouble(o2.getNetProfitRateStr()), convertPercentageToDouble(o1.getNetProfitRateStr()));
                    break;
                case "option_finish_asc":
                    // Natural argument order gives lowest rate first. Rate strings that do not
                    // parse throw out of compare and stop the sort.
                    i = Double.compare(convertPercentageToDouble(o1.getNetProfitRateStr()), convertPercentageToDouble(o2.getNetProfitRateStr()));
                    break;
            }
            // The result of the chosen branch, or 0 when no case matched.
            return i;
        }
    }

    /**
     * Plain holder for one open position, with no validation or derived values. Only endDate and
     * netProfitRateStr are read by code here, through SortComparator. Unset numbers stay 0.0 and
     * unset strings stay null.
     */
    public static class HoldingListBean {
        /**
         * Stored as a double, so ids beyond 2^53 cannot all be held exactly.
         */
        private double id;
        private String optionNo;
        private String thirdNo;
        private String userId;
        private String clientId;
        private String stockCode;
        private String stockName;
        private String structure;
        private String structureName;
        private double notionalPrincipal;
        private double notionalPrincipalFrozen;
        private double notionalPrincipalSell;
        private double openPositionPride;
        private double feeRate;
        private double fee;
        private String currency;
        /**
         * startDate, dateRemark and endDate are kept as strings. Of these, only endDate is parsed
         * here, and only when a holding list is sorted by date.
         */
        private String startDate;
        private String dateRemark;
        /**
         * Must start with a "yyyy-MM-dd" date to sort correctly by end date. Other text makes
         * getStringToDate return 0.
         */
        private String endDate;
        private double buyFeeRate;
        private double buyFee;
        private double buyOtherFee;
        private String buyOtherFeeRemark;
        private double buyOtherFee1;
        private String buyOtherFeeRemark1;
        private double buyOtherFee2;
        private String buyOtherFeeRemark2;
        private double buyOtherFee3;
        private String buyOtherFeeRemark3;
        private String remark;
        private String remark1;
        private String createTime;
        private String updateTime;
        private String status;
        private String statusName;
        private double settlementBalance;
        private double settlementOtherFee;
        private double settlementOtherFee1;
        private double settlementOtherFee2;
        private double settlementOtherFee3;
        private String deductionTime;
        private double deductionHkd;
        private String deductionRemark;
        private double refundHkd;
        private double lastPrice;
        private double strikePrice;
        /**
         * strikePriceDistanceStr and breakevenPriceDistanceStr are kept as text and are never
         * parsed here, unlike netProfitRateStr.
         */
        private String strikePriceDistanceStr;
        private double breakevenPrice;
        private String breakevenPriceDistanceStr;
        /**
         * The numeric net profit is not used for sorting. Ordering by rate relies only on
         * netProfitRateStr, so keeping the two consistent is up to whoever fills the bean.
         */
        private double netProfit;
        /**
         * Needs a numeric value with optional '%' signs, because the rate branches of
         * SortComparator parse it on every comparison. A null value here throws during any rate
         * sort.
         */
        private String netProfitRateStr;
        private double settedProfit;
        private double unsettedProfit;
        private double buyCostTotal;
        private double sellCostTotal;
        private double costSum;
        private double notionalPrincipalEnable;
        private double notionalPrincipalHolding;

        /**
         * Returns the id as a double, with the precision limits that come with that type.
         */
        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public String getOptionNo() {
            return optionNo;
        }

        public void setOptionNo(String optionNo) {
            this.optionNo = optionNo;
        }

        public String getThirdNo() {
            return thirdNo;
        }

        public void setThirdNo(String thirdNo) {
            this.thirdNo = thirdNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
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

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getStructureName() {
            return structureName;
        }

        public void setStructureName(String structureName) {
            this.structureName = structureName;
        }

        public double getNotionalPrincipal() {
            return notionalPrincipal;
        }

        public void setNotionalPrincipal(double notionalPrincipal) {
            this.notionalPrincipal = notionalPrincipal;
        }

        public double getNotionalPrincipalFrozen() {
            return notionalPrincipalFrozen;
        }

        public void setNotionalPrincipalFrozen(double notionalPrincipalFrozen) {
            this.notionalPrincipalFrozen = notionalPrincipalFrozen;
        }

        public double getNotionalPrincipalSell() {
            return notionalPrincipalSell;
        }

        public void setNotionalPrincipalSell(double notionalPrincipalSell) {
            this.notionalPrincipalSell = notionalPrincipalSell;
        }

        public double getOpenPositionPride() {
            return openPositionPride;
        }

        public void setOpenPositionPride(double openPositionPride) {
            this.openPositionPride = openPositionPride;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public void setFeeRate(double feeRate) {
            this.feeRate = feeRate;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getDateRemark() {
            return dateRemark;
        }

        public void setDateRemark(String dateRemark) {
            this.dateRemark = dateRemark;
        }

        /**
         * Read by both end-date branches on every comparison. Changing the value while a sort is
         * running breaks the comparator's consistency.
         */
        public String getEndDate() {
            return endDate;
        }

        /**
         * Stored without any checks. A malformed value only shows up later, when that entry sorts
         * as if its time were 0.
         */
        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getBuyFeeRate() {
            return buyFeeRate;
        }

        public void setBuyFeeRate(double buyFeeRate) {
            this.buyFeeRate = buyFeeRate;
        }

        public double getBuyFee() {
            return buyFee;
        }

        public void setBuyFee(double buyFee) {
            this.buyFee = buyFee;
        }

        public double getBuyOtherFee() {
            return buyOtherFee;
        }

        public void setBuyOtherFee(double buyOtherFee) {
            this.buyOtherFee = buyOtherFee;
        }

        public String getBuyOtherFeeRemark() {
            return buyOtherFeeRemark;
        }

        public void setBuyOtherFeeRemark(String buyOtherFeeRemark) {
            this.buyOtherFeeRemark = buyOtherFeeRemark;
        }

        public double getBuyOtherFee1() {
            return buyOtherFee1;
        }

        public void setBuyOtherFee1(double buyOtherFee1) {
            this.buyOtherFee1 = buyOtherFee1;
        }

        public String getBuyOtherFeeRemark1() {
            return buyOtherFeeRemark1;
        }

        public void setBuyOtherFeeRemark1(String buyOtherFeeRemark1) {
            this.buyOtherFeeRemark1 = buyOtherFeeRemark1;
        }

        public double getBuyOtherFee2() {
            return buyOtherFee2;
        }

        public void setBuyOtherFee2(double buyOtherFee2) {
            this.buyOtherFee2 = buyOtherFee2;
        }

        public String getBuyOtherFeeRemark2() {
            return buyOtherFeeRemark2;
        }

        public void setBuyOtherFeeRemark2(String buyOtherFeeRemark2) {
            this.buyOtherFeeRemark2 = buyOtherFeeRemark2;
        }

        public double getBuyOtherFee3() {
            return buyOtherFee3;
        }

        public void setBuyOtherFee3(double buyOtherFee3) {
            this.buyOtherFee3 = buyOtherFee3;
        }

        public String getBuyOtherFeeRemark3() {
            return buyOtherFeeRemark3;
        }

        public void setBuyOtherFeeRemark3(String buyOtherFeeRemark3) {
            this.buyOtherFeeRemark3 = buyOtherFeeRemark3;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark1() {
            return remark1;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public double getSettlementBalance() {
            return settlementBalance;
        }

        public void setSettlementBalance(double settlementBalance) {
            this.settlementBalance = settlementBalance;
        }

        public double getSettlementOtherFee() {
            return settlementOtherFee;
        }

        public void setSettlementOtherFee(double settlementOtherFee) {
            this.settlementOtherFee = settlementOtherFee;
        }

        public double getSettlementOtherFee1() {
            return settlementOtherFee1;
        }

        public void setSettlementOtherFee1(double settlementOtherFee1) {
            this.settlementOtherFee1 = settlementOtherFee1;
        }

        public double getSettlementOtherFee2() {
            return settlementOtherFee2;
        }

        public void setSettlementOtherFee2(double settlementOtherFee2) {
            this.settlementOtherFee2 = settlementOtherFee2;
        }

        public double getSettlementOtherFee3() {
            return settlementOtherFee3;
        }

        public void setSettlementOtherFee3(double settlementOtherFee3) {
            this.settlementOtherFee3 = settlementOtherFee3;
        }

        public String getDeductionTime() {
            return deductionTime;
        }

        public void setDeductionTime(String deductionTime) {
            this.deductionTime = deductionTime;
        }

        public double getDeductionHkd() {
            return deductionHkd;
        }

        public void setDeductionHkd(double deductionHkd) {
            this.deductionHkd = deductionHkd;
        }

        public String getDeductionRemark() {
            return deductionRemark;
        }

        public void setDeductionRemark(String deductionRemark) {
            this.deductionRemark = deductionRemark;
        }

        public double getRefundHkd() {
            return refundHkd;
        }

        public void setRefundHkd(double refundHkd) {
            this.refundHkd = refundHkd;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public double getStrikePrice() {
            return strikePrice;
        }

        public void setStrikePrice(double strikePrice) {
            this.strikePrice = strikePrice;
        }

        public String getStrikePriceDistanceStr() {
            return strikePriceDistanceStr;
        }

        public void setStrikePriceDistanceStr(String strikePriceDistanceStr) {
            this.strikePriceDistanceStr = strikePriceDistanceStr;
        }

        public double getBreakevenPrice() {
            return breakevenPrice;
        }

        public void setBreakevenPrice(double breakevenPrice) {
            this.breakevenPrice = breakevenPrice;
        }

        public String getBreakevenPriceDistanceStr() {
            return breakevenPriceDistanceStr;
        }

        public void setBreakevenPriceDistanceStr(String breakevenPriceDistanceStr) {
            this.breakevenPriceDistanceStr = breakevenPriceDistanceStr;
        }

        /**
         * This is not what the comparators read. They use getNetProfitRateStr instead.
         */
        public double getNetProfit() {
            return netProfit;
        }

        public void setNetProfit(double netProfit) {
            this.netProfit = netProfit;
        }

        /**
         * Source of the rate that net_yield_desc and net_yield_asc compare, after
         * convertPercentageToDouble parses it.
         */
        public String getNetProfitRateStr() {
            return netProfitRateStr;
        }

        /**
         * No format check here. A value that does not parse fails later, when a rate sort reaches
         * this entry.
         */
        public void setNetProfitRateStr(String netProfitRateStr) {
            this.netProfitRateStr = netProfitRateStr;
        }

        public double getSettedProfit() {
            return settedProfit;
        }

        public void setSettedProfit(double settedProfit) {
            this.settedProfit = settedProfit;
        }

        public double getUnsettedProfit() {
            return unsettedProfit;
        }

        public void setUnsettedProfit(double unsettedProfit) {
            this.unsettedProfit = unsettedProfit;
        }

        public double getBuyCostTotal() {
            return buyCostTotal;
        }

        public void setBuyCostTotal(double buyCostTotal) {
            this.buyCostTotal = buyCostTotal;
        }

        public double getSellCostTotal() {
            return sellCostTotal;
        }

        public void setSellCostTotal(double sellCostTotal) {
            this.sellCostTotal = sellCostTotal;
        }

        public double getCostSum() {
            return costSum;
        }

        public void setCostSum(double costSum) {
            this.costSum = costSum;
        }

        public double getNotionalPrincipalEnable() {
            return notionalPrincipalEnable;
        }

        public void setNotionalPrincipalEnable(double notionalPrincipalEnable) {
            this.notionalPrincipalEnable = notionalPrincipalEnable;
        }

        public double getNotionalPrincipalHolding() {
            return notionalPrincipalHolding;
        }

        public void setNotionalPrincipalHolding(double notionalPrincipalHolding) {
            this.notionalPrincipalHolding = notionalPrincipalHolding;
        }
    }

    /**
     * Holds one finished contract. It has the same fields as HoldingListBean plus finishTime, but
     * it is a separate class and not a subtype. For that reason SortComparator cannot order it,
     * and it uses SortComparator02 instead.
     */
    public static class FinishedListBean {
        private double id;
        private String optionNo;
        private String thirdNo;
        private String userId;
        private String clientId;
        private String stockCode;
        private String stockName;
        private String structure;
        private String structureName;
        private double notionalPrincipal;
        private double notionalPrincipalFrozen;
        private double notionalPrincipalSell;
        private double openPositionPride;
        private double feeRate;
        private double fee;
        private String currency;
        private String startDate;
        private String dateRemark;
        /**
         * Stored but not parsed here. SortComparator02 has no branch that orders by end date.
         */
        private String endDate;
        private double buyFeeRate;
        private double buyFee;
        private double buyOtherFee;
        private String buyOtherFeeRemark;
        private double buyOtherFee1;
        private String buyOtherFeeRemark1;
        private double buyOtherFee2;
        private String buyOtherFeeRemark2;
        private double buyOtherFee3;
        private String buyOtherFeeRemark3;
        private String remark;
        private String remark1;
        private String createTime;
        private String updateTime;
        private String status;
        private String statusName;
        private double settlementBalance;
        private double settlementOtherFee;
        private double settlementOtherFee1;
        private double settlementOtherFee2;
        private double settlementOtherFee3;
        private String deductionTime;
        private double deductionHkd;
        private String deductionRemark;
        private double refundHkd;
        private double lastPrice;
        private double strikePrice;
        private String strikePriceDistanceStr;
        private double breakevenPrice;
        private String breakevenPriceDistanceStr;
        private double netProfit;
        /**
         * The only field SortComparator02 reads. Both of its branches parse it with
         * convertPercentageToDouble, so it needs the same numeric text as the holding rate.
         */
        private String netProfitRateStr;
        private double settedProfit;
        private double unsettedProfit;
        private double buyCostTotal;
        private double sellCostTotal;
        private double costSum;
        private double notionalPrincipalEnable;
        private double notionalPrincipalHolding;
        /**
         * The one field that FinishedListBean has and HoldingListBean lacks. No comparator here
         * reads it, so finished entries cannot be ordered by this time through the shown code.
         */
        private String finishTime;

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public String getOptionNo() {
            return optionNo;
        }

        public void setOptionNo(String optionNo) {
            this.optionNo = optionNo;
        }

        public String getThirdNo() {
            return thirdNo;
        }

        public void setThirdNo(String thirdNo) {
            this.thirdNo = thirdNo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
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

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getStructureName() {
            return structureName;
        }

        public void setStructureName(String structureName) {
            this.structureName = structureName;
        }

        public double getNotionalPrincipal() {
            return notionalPrincipal;
        }

        public void setNotionalPrincipal(double notionalPrincipal) {
            this.notionalPrincipal = notionalPrincipal;
        }

        public double getNotionalPrincipalFrozen() {
            return notionalPrincipalFrozen;
        }

        public void setNotionalPrincipalFrozen(double notionalPrincipalFrozen) {
            this.notionalPrincipalFrozen = notionalPrincipalFrozen;
        }

        public double getNotionalPrincipalSell() {
            return notionalPrincipalSell;
        }

        public void setNotionalPrincipalSell(double notionalPrincipalSell) {
            this.notionalPrincipalSell = notionalPrincipalSell;
        }

        public double getOpenPositionPride() {
            return openPositionPride;
        }

        public void setOpenPositionPride(double openPositionPride) {
            this.openPositionPride = openPositionPride;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public void setFeeRate(double feeRate) {
            this.feeRate = feeRate;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getDateRemark() {
            return dateRemark;
        }

        public void setDateRemark(String dateRemark) {
            this.dateRemark = dateRemark;
        }

        /**
         * Returned as stored. Sorting finished entries does not depend on this value.
         */
        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getBuyFeeRate() {
            return buyFeeRate;
        }

        public void setBuyFeeRate(double buyFeeRate) {
            this.buyFeeRate = buyFeeRate;
        }

        public double getBuyFee() {
            return buyFee;
        }

        public void setBuyFee(double buyFee) {
            this.buyFee = buyFee;
        }

        public double getBuyOtherFee() {
            return buyOtherFee;
        }

        public void setBuyOtherFee(double buyOtherFee) {
            this.buyOtherFee = buyOtherFee;
        }

        public String getBuyOtherFeeRemark() {
            return buyOtherFeeRemark;
        }

        public void setBuyOtherFeeRemark(String buyOtherFeeRemark) {
            this.buyOtherFeeRemark = buyOtherFeeRemark;
        }

        public double getBuyOtherFee1() {
            return buyOtherFee1;
        }

        public void setBuyOtherFee1(double buyOtherFee1) {
            this.buyOtherFee1 = buyOtherFee1;
        }

        public String getBuyOtherFeeRemark1() {
            return buyOtherFeeRemark1;
        }

        public void setBuyOtherFeeRemark1(String buyOtherFeeRemark1) {
            this.buyOtherFeeRemark1 = buyOtherFeeRemark1;
        }

        public double getBuyOtherFee2() {
            return buyOtherFee2;
        }

        public void setBuyOtherFee2(double buyOtherFee2) {
            this.buyOtherFee2 = buyOtherFee2;
        }

        public String getBuyOtherFeeRemark2() {
            return buyOtherFeeRemark2;
        }

        public void setBuyOtherFeeRemark2(String buyOtherFeeRemark2) {
            this.buyOtherFeeRemark2 = buyOtherFeeRemark2;
        }

        public double getBuyOtherFee3() {
            return buyOtherFee3;
        }

        public void setBuyOtherFee3(double buyOtherFee3) {
            this.buyOtherFee3 = buyOtherFee3;
        }

        public String getBuyOtherFeeRemark3() {
            return buyOtherFeeRemark3;
        }

        public void setBuyOtherFeeRemark3(String buyOtherFeeRemark3) {
            this.buyOtherFeeRemark3 = buyOtherFeeRemark3;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark1() {
            return remark1;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public double getSettlementBalance() {
            return settlementBalance;
        }

        public void setSettlementBalance(double settlementBalance) {
            this.settlementBalance = settlementBalance;
        }

        public double getSettlementOtherFee() {
            return settlementOtherFee;
        }

        public void setSettlementOtherFee(double settlementOtherFee) {
            this.settlementOtherFee = settlementOtherFee;
        }

        public double getSettlementOtherFee1() {
            return settlementOtherFee1;
        }

        public void setSettlementOtherFee1(double settlementOtherFee1) {
            this.settlementOtherFee1 = settlementOtherFee1;
        }

        public double getSettlementOtherFee2() {
            return settlementOtherFee2;
        }

        public void setSettlementOtherFee2(double settlementOtherFee2) {
            this.settlementOtherFee2 = settlementOtherFee2;
        }

        public double getSettlementOtherFee3() {
            return settlementOtherFee3;
        }

        public void setSettlementOtherFee3(double settlementOtherFee3) {
            this.settlementOtherFee3 = settlementOtherFee3;
        }

        public String getDeductionTime() {
            return deductionTime;
        }

        public void setDeductionTime(String deductionTime) {
            this.deductionTime = deductionTime;
        }

        public double getDeductionHkd() {
            return deductionHkd;
        }

        public void setDeductionHkd(double deductionHkd) {
            this.deductionHkd = deductionHkd;
        }

        public String getDeductionRemark() {
            return deductionRemark;
        }

        public void setDeductionRemark(String deductionRemark) {
            this.deductionRemark = deductionRemark;
        }

        public double getRefundHkd() {
            return refundHkd;
        }

        public void setRefundHkd(double refundHkd) {
            this.refundHkd = refundHkd;
        }

        /**
         * finishTime is kept as free text, and nothing here parses it or checks its format.
         */
        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Stores the value as given, with no conversion to a date.
         */
        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public double getStrikePrice() {
            return strikePrice;
        }

        public void setStrikePrice(double strikePrice) {
            this.strikePrice = strikePrice;
        }

        public String getStrikePriceDistanceStr() {
            return strikePriceDistanceStr;
        }

        public void setStrikePriceDistanceStr(String strikePriceDistanceStr) {
            this.strikePriceDistanceStr = strikePriceDistanceStr;
        }

        public double getBreakevenPrice() {
            return breakevenPrice;
        }

        public void setBreakevenPrice(double breakevenPrice) {
            this.breakevenPrice = breakevenPrice;
        }

        public String getBreakevenPriceDistanceStr() {
            return breakevenPriceDistanceStr;
        }

        public void setBreakevenPriceDistanceStr(String breakevenPriceDistanceStr) {
            this.breakevenPriceDistanceStr = breakevenPriceDistanceStr;
        }

        /**
         * Kept apart from the rate string. SortComparator02 does not compare this value, and
         * nothing keeps the two consistent.
         */
        public double getNetProfit() {
            return netProfit;
        }

        public void setNetProfit(double netProfit) {
            this.netProfit = netProfit;
        }

        /**
         * Read twice per comparison by SortComparator02, once for each argument.
         */
        public String getNetProfitRateStr() {
            return netProfitRateStr;
        }

        /**
         * Stored unchecked. An empty string here makes convertPercentageToDouble throw
         * NumberFormatException when finished entries are sorted.
         */
        public void setNetProfitRateStr(String netProfitRateStr) {
            this.netProfitRateStr = netProfitRateStr;
        }

        public double getSettedProfit() {
            return settedProfit;
        }

        public void setSettedProfit(double settedProfit) {
            this.settedProfit = settedProfit;
        }

        public double getUnsettedProfit() {
            return unsettedProfit;
        }

        public void setUnsettedProfit(double unsettedProfit) {
            this.unsettedProfit = unsettedProfit;
        }

        public double getBuyCostTotal() {
            return buyCostTotal;
        }

        public void setBuyCostTotal(double buyCostTotal) {
            this.buyCostTotal = buyCostTotal;
        }

        public double getSellCostTotal() {
            return sellCostTotal;
        }

        public void setSellCostTotal(double sellCostTotal) {
            this.sellCostTotal = sellCostTotal;
        }

        public double getCostSum() {
            return costSum;
        }

        public void setCostSum(double costSum) {
            this.costSum = costSum;
        }

        public double getNotionalPrincipalEnable() {
            return notionalPrincipalEnable;
        }

        public void setNotionalPrincipalEnable(double notionalPrincipalEnable) {
            this.notionalPrincipalEnable = notionalPrincipalEnable;
        }

        public double getNotionalPrincipalHolding() {
            return notionalPrincipalHolding;
        }

        /**
         * Like every setter in both nested beans, this stores the value as given, with no range
         * check and no update to any related total.
         */
        public void setNotionalPrincipalHolding(double notionalPrincipalHolding) {
            this.notionalPrincipalHolding = notionalPrincipalHolding;
        }
    }

}
