/*
 * Holds three text fields of an APK record, a system id, a version number and a hash, with plain
 * getters and setters and no checks, so any field reads null until set.
 */
package com.bs.trade.main.bean;

/**
 * Bean of APK information.
 */
public class APKInfo {

    private String systemId;
    private String versionNumber;
    /**
     * Stored as given; no format or length is checked here.
     */
    private String hash;

    //--------------------------- Getters and Setters ---------------------------

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
