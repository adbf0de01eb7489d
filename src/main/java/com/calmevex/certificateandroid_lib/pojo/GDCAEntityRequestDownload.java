/*
 * Serializable request bean for a certificate download, carrying an app id, an id card number, a
 * phone number, a public key, a validation code, a serial number, a device name and a medium.
 * Every field is a string with a plain getter and setter; nothing here validates, trims or fills
 * in a value, so any field left unset stays null.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * 证书下载保存 request POJO
 */
public class GDCAEntityRequestDownload implements Serializable{
    private static final long serialVersionUID = -1287051826726167295L;
    /**
     * A separate field, not linked to the static AppConfig.appId, so the configured id has to be
     * copied in with setAppId if it is wanted here.
     */
    private String appId;
    private String idcard;
    private String tel;
    private String publickey;
    private String validcode;
    private String sn;
    private String mobileName;
    private String medium;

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

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setValidcode(String validcode) {
        this.validcode = validcode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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
