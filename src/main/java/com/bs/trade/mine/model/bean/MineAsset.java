/*
 * Asset totals and money type held as public strings, with no accessors.
 */
package com.bs.trade.mine.model.bean;

public class MineAsset {
    public String cash;
    public String stock_assets;
    public String fund_assets;
    public String net_assets;
    public String money_type;
}
