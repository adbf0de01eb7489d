/*
 * Describes one cash account and the markets it may trade; it implements Serializable. market_ids
 * starts as an empty list. hasHkMarket and hasUsMarket test it for single ids, and getMarketAccess
 * joins it into comma-separated text. isCashAccount checks the account type code.
 */
package com.bs.trade.main.bean;

import android.text.TextUtils;

import com.tellabex.common.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundAccountBean implements Serializable{

    private String cash_account;
    private String cash_account_name;
    private String cash_account_type;
    private String cash_account_text;
    /**
     * The empty starting list lets the contains checks and getMarketAccess run before any setter
     * call; after setMarket_ids(null), hasHkMarket throws a NullPointerException.
     */
    private List<String> market_ids=new ArrayList<>();

    /**
     * True only if the list holds the exact string "K"; case and surrounding spaces matter.
     */
    public boolean hasHkMarket(){
        return market_ids.contains("K");
    }
    public boolean hasUsMarket(){
        return market_ids.contains("P");
    }

    // Market ids joined with commas
    public String getMarketAccess(){
        String marketAccess="";
        // An empty list, as ListUtils reports it, returns "" here, so the later substring never
        // gets an end index of -1.
        if(!ListUtils.isNotEmpty(market_ids)){
            return marketAccess;
        }

        for (String market_id : market_ids) {
            marketAccess+=market_id+",";
        }
        // Drops the trailing comma left by the loop: for ["K","P"] the loop builds "K,P," and this
        // yields "K,P".
        marketAccess=marketAccess.substring(0,marketAccess.length()-1);
        return marketAccess;
    }
    public String getCash_account() {
        return cash_account;
    }

    public void setCash_account(String cash_account) {
        this.cash_account = cash_account;
    }

    public String getCash_account_name() {
        return cash_account_name;
    }

    public void setCash_account_name(String cash_account_name) {
        this.cash_account_name = cash_account_name;
    }

    public String getCash_account_type() {
        return cash_account_type;
    }

    public void setCash_account_type(String cash_account_type) {
        this.cash_account_type = cash_account_type;
    }

    public String getCash_account_text() {
        return cash_account_text;
    }

    public void setCash_account_text(String cash_account_text) {
        this.cash_account_text = cash_account_text;
    }

    public List<String> getMarket_ids() {
        return market_ids;
    }

    public void setMarket_ids(List<String> market_ids) {
        this.market_ids = market_ids;
    }

    /**
     * Only the exact code "0" counts; TextUtils.equals returns false for null.
     */
    public boolean isCashAccount(){
        return TextUtils.equals(cash_account_type,"0");
    }
}
