/*
 * Holds one int status with a getter and setter; unset, it reads 0.
 */
package com.bs.trade.main.bean;

public class AttentionStatusBean {

    private int optionalStatus;

    public int getOptionalStatus() {
        return optionalStatus;
    }

    public void setOptionalStatus(int optionalStatus) {
        this.optionalStatus = optionalStatus;
    }
}
