/*
 * Serializable bean pairing a random value with its serial number, both stored as strings and
 * passed through unchanged by plain getters and setters; either stays null until its setter runs.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * GetRandom return POJO
 */
public class GDCAEntityRepGetRandom implements Serializable {
    private static final long serialVersionUID = -5707687140043272846L;
    /**
     * 当前系统随机数
     */
    private String random;

    /**
     * 随机数序列号
     */
    private String sn;

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
