/*
 * Mutable device report with seven string fields, each set and read through a plain setter and
 * getter with no checks or defaults. A caller fills the fields one by one, and any field never set
 * stays null.
 */
package com.bs.trade.main.bean;

/**
 * 上报的用户设备信息。
 */
public class UserDevBody {

    /**
     * Nothing in this class generates or validates the uuid; it is stored exactly as given.
     */
    private String uuid;
    private String name;
    private String model;
    private String osType;
    private String osVer;
    private String appVer;
    private String channel;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
