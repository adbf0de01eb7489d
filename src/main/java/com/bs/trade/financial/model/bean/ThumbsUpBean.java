/*
 * Holds a thumbs-up count as a string, with a plain getter and setter.
 */
package com.bs.trade.financial.model.bean;

public class ThumbsUpBean {

    private String thumbsUpNum;

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(String thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

}
