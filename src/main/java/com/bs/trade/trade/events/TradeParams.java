/*
 * Carries one trade-page event. kind, together with the constructor that was used, decides which
 * fields hold data. The other fields keep their defaults: null, 0 for flag and -1 for secType.
 * Readers must check kind before reading anything else. Only assetId can change after
 * construction.
 */
package com.bs.trade.trade.events;

import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.constant.MarketType;

/**
 * Trade page event; kind says which fields are set:
 * 1101 account chosen (account, flag), 1102 stock changed (cashAccount = asset id, marketType, flag),
 * 1103 price / 1104 amount picked (priceOrAmount), 1105 switch stock with position (assetId, stockName,
 * amount, secType), 1106 refresh (account or cashAccount + marketType, flag), 1107 switch stock and go
 * back to the trade page (assetId, stockName, secType), 1108 trade page left (assetId),
 * 1109 best bid / ask (primary, secondary).
 */
public class TradeParams {
    private int kind;
    private String cashAccount;
    private MarketType marketType;
    private int flag;
    private FundAccountBean account;
    private String assetId;
    private String stockName;
    private String amount;
    /**
     * -1 marks that no security type was given; only the two stock-switch constructors replace it.
     */
    private int secType = -1;
    private String priceOrAmount;
    private String primary;
    private String secondary;

    public TradeParams(int kind) {
        this.kind = kind;
    }

    public TradeParams(int kind, String priceOrAmount) {
        this.kind = kind;
        this.priceOrAmount = priceOrAmount;
    }

    /**
     * This two-string form fills primary and secondary, while the one-string form fills
     * priceOrAmount, so the number of arguments decides which fields a reader will find set.
     */
    public TradeParams(int kind, String primary, String secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TradeParams(int kind, FundAccountBean account, int flag) {
        this.kind = kind;
        this.account = account;
        this.flag = flag;
    }

    /**
     * Used for 1102 and 1106. The id passed in is stored both as cashAccount and as assetId, so
     * readers of either getter see the same value.
     */
    public TradeParams(int kind, String cashAccount, MarketType marketType, int flag) {
        this.kind = kind;
        this.cashAccount = cashAccount;
        this.assetId = cashAccount;
        this.marketType = marketType;
        this.flag = flag;
    }

    public TradeParams(int kind, String assetId, String stockName, int secType) {
        this.kind = kind;
        this.assetId = assetId;
        this.stockName = stockName;
        this.secType = secType;
    }

    /**
     * Delegates to the four-argument form and then adds amount, so a 1105 event carries everything
     * a 1107 event does plus the amount.
     */
    public TradeParams(int kind, String assetId, String stockName, String amount, int secType) {
        this(kind, assetId, stockName, secType);
        this.amount = amount;
    }

    public int getKind() {
        return kind;
    }

    public String getCashAccount() {
        return cashAccount;
    }

    public MarketType getMarketType() {
        return marketType;
    }

    public int getFlag() {
        return flag;
    }

    public FundAccountBean getAccount() {
        return account;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * The only setter, which lets a handler rewrite the asset id on an event that has already been
     * built.
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getAmount() {
        return amount;
    }

    public int getSecType() {
        return secType;
    }

    public String getPriceOrAmount() {
        return priceOrAmount;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }
}
