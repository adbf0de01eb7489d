/*
 * Serializable request bean for a PDF upload, carrying an app id, a pdf id, a sign position, a
 * signing certificate, a device name, a medium and a stamp image. All seven fields are strings
 * held and returned unchanged by plain getters and setters, and each stays null until set.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * Pdf 上传 request POJO
 */
public class GDCAEntityRequestPdf implements Serializable{
    private static final long serialVersionUID = -365490035008910145L;
    private String appId;
    private String pdfId;
    private String signPosition;
    private String signCert;
    private String mobileName;
    private String medium;
    /**
     * Kept as a String like the rest, so any image content must already be in text form before
     * setStampImg is called.
     */
    private String stampImg;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPdfId() {
        return pdfId;
    }

    public void setPdfId(String pdfId) {
        this.pdfId = pdfId;
    }

    public String getSignPosition() {
        return signPosition;
    }

    public void setSignPosition(String signPosition) {
        this.signPosition = signPosition;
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

    public String getStampImg() {
        return stampImg;
    }

    public void setStampImg(String stampImg) {
        this.stampImg = stampImg;
    }
}
