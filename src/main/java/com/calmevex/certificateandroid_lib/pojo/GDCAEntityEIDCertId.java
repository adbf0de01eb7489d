/*
 * Serializable bean carrying three string values about an EID certificate, the issuer, the serial
 * number and a combined issuer-and-serial value, each stored and returned unchanged by a plain
 * getter and setter.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * EID return body POJO
 */
public class GDCAEntityEIDCertId implements Serializable{
    private static final long serialVersionUID = 6822804226350913383L;
    // EID证书颁发者
    private String eid_issuer;
    // EID证书序列号
    private String eid_sn;
    // EID证书包含证书颁发者，序列号
    private String eid_issuer_sn;

    public String getEid_issuer() {
        return eid_issuer;
    }

    public void setEid_issuer(String eid_issuer) {
        this.eid_issuer = eid_issuer;
    }

    public String getEid_sn() {
        return eid_sn;
    }

    public void setEid_sn(String eid_sn) {
        this.eid_sn = eid_sn;
    }

    /**
     * Nothing here derives this value from the other two fields; it is stored and returned exactly
     * as set, and stays null until then.
     */
    public String getEid_issuer_sn() {
        return eid_issuer_sn;
    }

    public void setEid_issuer_sn(String eid_issuer_sn) {
        this.eid_issuer_sn = eid_issuer_sn;
    }
}
