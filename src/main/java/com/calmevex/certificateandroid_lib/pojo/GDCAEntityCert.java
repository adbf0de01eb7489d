/*
 * Plain holder for one stored certificate, with every value kept as a string: owner, id, issue
 * details, validity window, certificate data, phone, trust id and a display name.
 */
package com.calmevex.certificateandroid_lib.pojo;

/**
 * <br>证书信息实体：一行 user_cert 表</br>
 */
public class GDCAEntityCert {
    private String userName;
    /**
     * Key that the CertDao methods use to find, update, rename and delete a record.
     */
    private String certId;
    private String applyTime;
    private String issued;
    private String issure;
    private String startTime;
    /**
     * End of validity kept as text; an expiry check has to parse it, together with startTime.
     */
    private String endTime;
    /**
     * Certificate content as text; this class does not fix its encoding.
     */
    private String certData;
    private String cellPhone;
    private String trustId;
    /**
     * Display name, which CertDao.updateCertName can change on its own without rewriting the rest
     * of the record.
     */
    private String certName;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getCertId() { return certId; }
    public void setCertId(String certId) { this.certId = certId; }
    public String getApplyTime() { return applyTime; }
    public void setApplyTime(String applyTime) { this.applyTime = applyTime; }
    public String getIssued() { return issued; }
    public void setIssued(String issued) { this.issued = issued; }
    public String getIssure() { return issure; }
    public void setIssure(String issure) { this.issure = issure; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getCertData() { return certData; }
    public void setCertData(String certData) { this.certData = certData; }
    public String getCellPhone() { return cellPhone; }
    public void setCellPhone(String cellPhone) { this.cellPhone = cellPhone; }
    public String getTrustId() { return trustId; }
    public void setTrustId(String trustId) { this.trustId = trustId; }
    public String getCertName() { return certName; }
    public void setCertName(String certName) { this.certName = certName; }
}
