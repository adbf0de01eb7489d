/*
 * Serializable request body for eID authentication. It combines the app id, the SMS values, the
 * user's identity fields, and the eID card's issuer, serial numbers, signed data and signature.
 * CallbackHolder fills in appId just before it turns the whole object into JSON, so every field
 * here becomes a property of the posted request.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * <br>eID 认证请求：身份信息、短信验证码和卡片签名</br>
 */
public class GDCAEntityEID implements Serializable {
    /**
     * Explicit Java serialization version; keep it while the fields stay compatible and change it
     * otherwise.
     */
    private static final long serialVersionUID = 1L;
    private String appId;
    /**
     * Verification code the user received by SMS.
     */
    private String validcode;
    private String sn;
    private String idcard;
    private String name;
    /**
     * Phone number; it is called tel here but phoneNumber in GDCAEntityEidAuthInfo, so copy it
     * between the two classes explicitly.
     */
    private String tel;
    private String nation;
    private String local;
    private String states;
    private String address;
    /**
     * The card's issuer, issuer serial and card serial, stored as text exactly as they are
     * supplied.
     */
    private String eidIssuer;
    private String eidIssuerSn;
    private String eidSn;
    /**
     * The data that was signed; eidSign holds the resulting signature, and both are sent together
     * in the same JSON body.
     */
    private String dataToSign;
    /**
     * Signature value as text, produced outside this class.
     */
    private String eidSign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEidIssuer() {
        return eidIssuer;
    }

    public void setEidIssuer(String eidIssuer) {
        this.eidIssuer = eidIssuer;
    }

    public String getEidIssuerSn() {
        return eidIssuerSn;
    }

    public void setEidIssuerSn(String eidIssuerSn) {
        this.eidIssuerSn = eidIssuerSn;
    }

    public String getEidSn() {
        return eidSn;
    }

    public void setEidSn(String eidSn) {
        this.eidSn = eidSn;
    }

    public String getDataToSign() {
        return dataToSign;
    }

    public void setDataToSign(String dataToSign) {
        this.dataToSign = dataToSign;
    }

    public String getEidSign() {
        return eidSign;
    }

    public void setEidSign(String eidSign) {
        this.eidSign = eidSign;
    }
}
