/*
 * Serializable bean with one string field, gdcabsno, read and written through a plain getter and
 * setter with no checks; it stays null until set.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * EID return body POJO
 */
public class GDCAEntityRepEID implements Serializable{
    private static final long serialVersionUID = -987247254880561633L;
    private String gdcabsno;

    public String getGdcabsno() {
        return gdcabsno;
    }

    public void setGdcabsno(String gdcabsno) {
        this.gdcabsno = gdcabsno;
    }
}
