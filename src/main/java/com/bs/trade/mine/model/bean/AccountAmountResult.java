/*
 * Holds a single boolean, capitalInFlag, which reads false until it is set.
 */
package com.bs.trade.mine.model.bean;

public class AccountAmountResult {
    private boolean capitalInFlag;

    public boolean isCapitalInFlag() {
        return capitalInFlag;
    }

    public void setCapitalInFlag(boolean capitalInFlag) {
        this.capitalInFlag = capitalInFlag;
    }
}
