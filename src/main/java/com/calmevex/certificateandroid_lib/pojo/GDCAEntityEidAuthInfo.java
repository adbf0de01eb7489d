/*
 * Serializable identity details for eID authentication (id card number, name, phone, nation,
 * locality, state and address), which CallbackHolder passes to GDCAEIDActivity as an Intent extra.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * <br>eID 认证所需的身份信息</br>
 */
public class GDCAEntityEidAuthInfo implements Serializable {
    /**
     * Being Serializable lets the object travel through Intent.putExtra; any field added later
     * must be serializable too.
     */
    private static final long serialVersionUID = 1L;
    private String idcard;
    /**
     * Holds the same person data as GDCAEntityEID's name and tel, but under the names userName and
     * phoneNumber.
     */
    private String userName;
    private String phoneNumber;
    private String nation;
    private String local;
    private String states;
    private String address;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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
}
