/*
 * Serializable request bean with four string fields, an app id, the client certificate, the device
 * model and a medium, each held and returned unchanged by a plain getter and setter.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * SignAuth mobile request POJO
 */
public class GDCAEntityRequestSignAuth implements Serializable{
    private static final long serialVersionUID = -8539879591874706401L;
    private String appId;
    //客户端证书
    private String signCert;
    //移动设备型号
    private String mobileName;

    /**
     * Stays null until setMedium is called; nothing here limits which strings it accepts.
     */
    private String medium;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getMobileName() {
        return mobileName;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
