/*
 * Serializable placement of a signature stamp: the name of the signature field, the page, and the
 * stamp's position and size.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * <br>签章位置：签名域名、页码、坐标和图片大小</br>
 */
public class GDCASignPosition implements Serializable {
    /**
     * Explicit serialization version; keep it while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private int page;
    /**
     * Position and size are floats rather than ints, so fractional coordinates are kept; all four
     * read as 0 when unset.
     */
    private float x;
    private float y;
    private float width;
    private float height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
