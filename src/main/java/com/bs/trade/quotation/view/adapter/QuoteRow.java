/*
 * Holds the display strings for one broker-queue row. The row's type decides how it is shown and
 * which of the other fields matter. Fields are filled through setters after construction, and
 * nothing is checked or derived here.
 */
package com.bs.trade.quotation.view.adapter;

/**
 * One row of the broker queue: a level row (text = level number, value = price, quantity, broker
 * count) or a broker row (text = broker id, value = broker name); type 2 is a filler row. Rows
 * without a set type are compact (1); blank text and value keep compact rows bindable.
 */
public class QuoteRow {
    private int type = 1;
    private String text = "";
    private String value = "";
    /**
     * quantity and count start null, unlike text and value, so only level rows that set them
     * should have them read.
     */
    private String quantity;
    private String count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
