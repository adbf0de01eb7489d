/*
 * Holds a pay pre-order's prepay id, nonce, timestamp and signature as text, so they can be passed
 * on to the pay request unchanged.
 */
package com.bs.trade.trade.model.bean;

/**
 * A WeChat Pay pre-order: the fields the pay request is signed with.
 */
public class PreOrderInfo {
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * Signature over the pre-order fields; this class only stores it and performs no check on it.
     */
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
