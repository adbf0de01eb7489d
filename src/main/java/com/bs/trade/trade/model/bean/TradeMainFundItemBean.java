/*
 * Plain data holder for one fund item. It keeps an item type, a rise/fall value, a drawable, a
 * title, a flag hint and a fund position in private fields, and each field is read and written
 * only through its own getter and setter pair. There is no validation and no derived state, and
 * the Drawable field ties instances to the Android UI layer.
 */
package com.bs.trade.trade.model.bean;

import android.graphics.drawable.Drawable;

public class TradeMainFundItemBean {
    private String itemType;
    private double riseDownValue;
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public double getRiseDownValue() {
        return riseDownValue;
    }

    public void setRiseDownValue(double riseDownValue) {
        this.riseDownValue = riseDownValue;
    }

    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    private String flagHint;

    public String getFlagHint() {
        return flagHint;
    }

    public void setFlagHint(String flagHint) {
        this.flagHint = flagHint;
    }

    private int fundPosition;

    public int getFundPosition() {
        return fundPosition;
    }

    public void setFundPosition(int fundPosition) {
        this.fundPosition = fundPosition;
    }
}
