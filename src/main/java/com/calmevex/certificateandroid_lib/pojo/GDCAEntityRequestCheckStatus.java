/*
 * Serializable request for a business status check, carrying the app id together with the user's
 * id card number and phone number.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * <br>业务状态查询请求</br>
 */
public class GDCAEntityRequestCheckStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appId;
    private String idcard;
    /**
     * Phone number, named tel as in GDCAEntityEID rather than phoneNumber.
     */
    private String tel;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
