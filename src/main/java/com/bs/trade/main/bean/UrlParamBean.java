/*
 * Four boolean switches for a URL: session, token and customer number each start false, and share
 * starts true.
 */
package com.bs.trade.main.bean;

public class UrlParamBean {
    //默认不携带session||token||手机号
    private boolean needSession = false;
    private boolean needToken = false;
    private boolean needCustNo = false;

    /**
     * Share is the only switch that starts true, so a bean used without setters allows sharing but
     * carries no session, token or number.
     */
    private boolean share = true;

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public boolean isNeedCustNo() {
        return needCustNo;
    }

    public void setNeedCustNo(boolean needCustNo) {
        this.needCustNo = needCustNo;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
