/*
 * Holds advertisement settings bound by Jackson, each private field mapped to a snake_case JSON
 * key through @JsonProperty, and implements Serializable.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AdBean implements Serializable{

    /**
     * The show flag is a String, so compare it with equals against these; null or any other value
     * matches neither.
     */
    public static final String HIDE_AD = "0";
    public static final String SHOW_AD = "1";

    @JsonProperty("ad_url")
    private String adUrl;
    /**
     * The key ad_togo_url differs from the field name; binding follows the annotation, not the
     * name.
     */
    @JsonProperty("ad_togo_url")
    private String adLogoUrl;
    @JsonProperty("togo_url_title")
    private String logoUrlTitle;
    @JsonProperty("is_show_ad")
    private String isShowAd;
    //------------------------ Getters & Setters ---------------------------


    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getLogoUrlTitle() {
        return logoUrlTitle;
    }

    public void setLogoUrlTitle(String logoUrlTitle) {
        this.logoUrlTitle = logoUrlTitle;
    }

    public String getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(String isShowAd) {
        this.isShowAd = isShowAd;
    }
}
