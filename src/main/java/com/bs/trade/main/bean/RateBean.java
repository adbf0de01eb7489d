/*
 * Holds an exchange-rate reply: the rate in both directions, a sign value, and an error id with
 * its message, all as strings with plain accessors.
 */
package com.bs.trade.main.bean;

/***
 * 汇率对象
 */
public class RateBean extends BaseBean{
    private String error_info;// "交易频率";
    private String error_id; // "2040119";
    /**
     * The forward rate and the reverse rate are separate fields, so read exch_rate_reverse for the
     * inverse instead of dividing; this class never checks one against the other.
     */
    private String exch_rate; // "0.2000",
    private String exch_rate_reverse;// "0.2000",
    private String sign; // "0.0000"

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getError_id() {
        return error_id;
    }

    public void setError_id(String error_id) {
        this.error_id = error_id;
    }

    public String getExch_rate() {
        return exch_rate;
    }

    public void setExch_rate(String exch_rate) {
        this.exch_rate = exch_rate;
    }

    public String getExch_rate_reverse() {
        return exch_rate_reverse;
    }

    public void setExch_rate_reverse(String exch_rate_reverse) {
        this.exch_rate_reverse = exch_rate_reverse;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
