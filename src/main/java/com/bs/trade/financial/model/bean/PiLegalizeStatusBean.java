/*
 * Holds a single integer status that reads 0 when the value is absent; no meanings for its values
 * are defined here.
 */
package com.bs.trade.financial.model.bean;

public class PiLegalizeStatusBean {

    private int piLegalizeStatus;

    public int getPiLegalizeStatus() {
        return piLegalizeStatus;
    }

    public void setPiLegalizeStatus(int piLegalizeStatus) {
        this.piLegalizeStatus = piLegalizeStatus;
    }
}
