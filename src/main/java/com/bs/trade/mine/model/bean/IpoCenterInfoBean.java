/*
 * Carries four counts stored as strings, and implements Serializable so instances can be written
 * out whole.
 */
package com.bs.trade.mine.model.bean;

import java.io.Serializable;

public class IpoCenterInfoBean implements Serializable {

    /**
     * Fields are public, so they can be read or written directly, bypassing the getters and
     * setters, which add no logic anyway.
     */
    public String appleCount;    //预约
    public String announceCount; //公告
    public String darkCount;     //暗盘
    public String publicCount;   //公开发售

    public String getAppleCount() {
        return appleCount;
    }

    public void setAppleCount(String appleCount) {
        this.appleCount = appleCount;
    }

    public String getAnnounceCount() {
        return announceCount;
    }

    public void setAnnounceCount(String announceCount) {
        this.announceCount = announceCount;
    }

    public String getDarkCount() {
        return darkCount;
    }

    public void setDarkCount(String darkCount) {
        this.darkCount = darkCount;
    }

    public String getPublicCount() {
        return publicCount;
    }

    public void setPublicCount(String publicCount) {
        this.publicCount = publicCount;
    }
}
