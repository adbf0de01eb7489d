/*
 * Describes one slide of a picture carousel: the image address, the address opened when the slide
 * is tapped, and that page's title, each kept as a plain string.
 */
package com.bs.trade.main.bean;

/**
 * 轮播图
 */
public class RotationPictureBean {
    //图片地址
    private String pic_url ;
    //图片要跳转的url地址
    private String pic_togo_url ;
    //图片要跳转的url地址标题
    private String togo_url_title ;

    /**
     * All three fields start as null, so a slide built without setters has no image and no target
     * address.
     */
    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_togo_url() {
        return pic_togo_url;
    }

    public void setPic_togo_url(String pic_togo_url) {
        this.pic_togo_url = pic_togo_url;
    }

    public String getTogo_url_title() {
        return togo_url_title;
    }

    public void setTogo_url_title(String togo_url_title) {
        this.togo_url_title = togo_url_title;
    }
}
