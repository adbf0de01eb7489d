/*
 * Holds one token string from a trade login, readable and replaceable through its getter and
 * setter.
 */
package com.bs.trade.main.bean;

/**
 * 交易登录返回，token 作为后续交易请求的 TRADE-TOKEN。
 */
public class TradeLoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
