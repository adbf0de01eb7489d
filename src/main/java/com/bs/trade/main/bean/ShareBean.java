/*
 * Mutable share content: four strings and a three-state shareEnable, each with a getter and a
 * setter.
 */
package com.bs.trade.main.bean;

/**
 * H5 页面的分享内容。
 */
public class ShareBean {

    private String shareTitle;
    private String shareDesc;
    private String shareURL;
    private String shareImageURL;
    /** null until a page or the H5 side decides whether the page may be shared. */
    private Boolean shareEnable;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getShareImageURL() {
        return shareImageURL;
    }

    public void setShareImageURL(String shareImageURL) {
        this.shareImageURL = shareImageURL;
    }

    /**
     * Returns the boxed value; a caller that unboxes it, as in if (getShareEnable()), throws
     * NullPointerException while it is null, so check for null first.
     */
    public Boolean getShareEnable() {
        return shareEnable;
    }

    /**
     * Passing null restores the undecided state.
     */
    public void setShareEnable(Boolean shareEnable) {
        this.shareEnable = shareEnable;
    }
}
