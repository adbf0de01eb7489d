/*
 * Serializable bean for a certificate download response. It holds a signing certificate, an
 * encryption certificate with a private key, the serial of each certificate, a certificate type, a
 * credit number and an accept code, plus a message and an integer error code. Every field is a
 * private value with a matching getter and setter and no checks.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * 证书下载保存return body POJO
 */
public class GDCAEntityRepDownloadBody implements Serializable{
    private static final long serialVersionUID = 2563934566067332797L;
    private String signCert;
    /**
     * Held as a String like every other certificate field here; nothing in this class encodes,
     * checks or clears it.
     */
    private String cryptPrivKey;
    private String encryptCert;
    private String signCertSerial;
    private String encryptCertSerial;
    private String certType;
    private String creditNumber;
    private String acceptCode;

    /**
     * Message and errorCode sit apart from the certificate data and are read through getMessage
     * and getErrorCode.
     */
    private String message;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields which stay null; a
     * caller cannot tell an unset code from a code of 0.
     */
    private int errorCode;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCryptPrivKey() {
        return cryptPrivKey;
    }

    public void setCryptPrivKey(String cryptPrivKey) {
        this.cryptPrivKey = cryptPrivKey;
    }

    public String getEncryptCertSerial() {
        return encryptCertSerial;
    }

    public void setEncryptCertSerial(String encryptCertSerial) {
        this.encryptCertSerial = encryptCertSerial;
    }

    public String getAcceptCode() {
        return acceptCode;
    }

    public void setAcceptCode(String acceptCode) {
        this.acceptCode = acceptCode;
    }

    public String getSignCertSerial() {
        return signCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.signCertSerial = signCertSerial;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEncryptCert() {
        return encryptCert;
    }

    public void setEncryptCert(String encryptCert) {
        this.encryptCert = encryptCert;
    }
}
