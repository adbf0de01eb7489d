/*
 * Carries a market level for HK and for US, each paired with an expiry timestamp, as mutable
 * fields with plain getters and setters.
 */
package com.bs.trade.main.bean;

public class AccessBean {
    /**
     * Free text; no set of allowed level values is enforced here.
     */
    private String 	market_level_hk;
    private String 	market_level_us;
    /**
     * A long that reads 0 when never set; its unit is not fixed by this class and no conversion is
     * done.
     */
    private long 	hk_expiring_timestamp;
    private long 	us_expiring_timestamp;
    //------------------------ Getters & Setters ---------------------------


    public String getMarket_level_hk() {
        return market_level_hk;
    }

    public void setMarket_level_hk(String market_level_hk) {
        this.market_level_hk = market_level_hk;
    }

    public String getMarket_level_us() {
        return market_level_us;
    }

    public void setMarket_level_us(String market_level_us) {
        this.market_level_us = market_level_us;
    }

    public long getHk_expiring_timestamp() {
        return hk_expiring_timestamp;
    }

    public void setHk_expiring_timestamp(long hk_expiring_timestamp) {
        this.hk_expiring_timestamp = hk_expiring_timestamp;
    }

    public long getUs_expiring_timestamp() {
        return us_expiring_timestamp;
    }

    public void setUs_expiring_timestamp(long us_expiring_timestamp) {
        this.us_expiring_timestamp = us_expiring_timestamp;
    }
}
