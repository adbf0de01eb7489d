/*
 * Serializable bean wrapping one string field, PDF, read and written unchanged through its getter
 * and setter.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * Pdf 签名返回体
 */
public class GDCAEntityRepPdfSignBody implements Serializable{
    private static final long serialVersionUID = 6501144017598345317L;
    private String PDF;

    public String getPDF() {
        return PDF;
    }

    public void setPDF(String PDF) {
        this.PDF = PDF;
    }
}
