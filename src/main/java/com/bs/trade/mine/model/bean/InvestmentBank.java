/*
 * Holds one bank's aim price, evaRank and entry time, together with the rank code constants.
 */
package com.bs.trade.mine.model.bean;

public class InvestmentBank {
    /**
     * Single-digit rank codes; each two-digit code below joins two of them, for example RANK_SELL
     * "0" followed by RANK_BUY "2" gives RANK_SELL_BUY "02".
     */
    public static final String RANK_SELL = "0";
    public static final String RANK_HOLD = "1";
    public static final String RANK_BUY = "2";
    public static final String RANK_EMPTY = "3";

    /**
     * The nine codes cover every ordered pair of 0, 1 and 2, and RANK_EMPTY "3" appears in none of
     * them.
     */
    public static final String RANK_SELL_SELL = "00";
    public static final String RANK_SELL_HOLD = "01";
    public static final String RANK_SELL_BUY = "02";
    public static final String RANK_HOLDL_SELL = "10";
    public static final String RANK_HOLD_HOLD = "11";
    public static final String RANK_HOLD_BUY = "12";
    public static final String RANK_BUY_SELL = "20";
    public static final String RANK_BUY_HOLD = "21";
    public static final String RANK_BUY_BUY = "22";

    private String bankName;
    private String aimPrice;
    /**
     * evaRank is a free string, and setEvaRank does not check it against these constants.
     */
    private String evaRank;
    private String entryTime;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAimPrice() {
        return aimPrice;
    }

    public void setAimPrice(String aimPrice) {
        this.aimPrice = aimPrice;
    }

    public String getEvaRank() {
        return evaRank;
    }

    public void setEvaRank(String evaRank) {
        this.evaRank = evaRank;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }
}
