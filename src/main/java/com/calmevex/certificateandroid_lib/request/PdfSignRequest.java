/*
 * Holds the PDF id, the signing certificate id and its PIN, set together through setParams;
 * PdfSender reads the certificate id and PIN when it signs the hash, and the PDF id when it posts
 * the result.
 */
package com.calmevex.certificateandroid_lib.request;

/**
 * <br>PDF 签章：PDF、签名证书和打开私钥的 PIN</br>
 */
public class PdfSignRequest {
    private String pdfId;
    private String certId;
    /**
     * Passed together with the certificate id to SignAndVerify; this class keeps it in memory as
     * an ordinary field.
     */
    private String pinCode;

    public void setParams(String pdfId, String certId, String pinCode) {
        this.pdfId = pdfId;
        this.certId = certId;
        this.pinCode = pinCode;
    }

    public String getPdfId() {
        return pdfId;
    }

    public String getCertId() {
        return certId;
    }

    public String getPinCode() {
        return pinCode;
    }
}
