/*
 * Describes the result of an app update check: the download address, a status code, the update
 * notes and the version number, each a string with plain accessors.
 */
package com.bs.trade.main.bean;

/**
 * 下载更新APK的实体类
 */
public class UpdateBean {
    /**
     * Compare update_status with String.equals against these constants; any other value, or null,
     * matches none of the three.
     */
    public static final String STATUS_NO_UPDATE = "0";
    public static final String STATUS_PROMPT_UPDATE = "1";
    public static final String STATUS_FORCE_UPDATE = "2";
    private String update_addr;//：更新文件下载地址
    private String update_status;//：0-无需更新/1-提示更新/2-强制更新
    /**
     * Several notes are joined with the full-width separator ；, so split on that character, not on
     * the ASCII semicolon, to list them one by one.
     */
    private String update_note;//：版本更新描述，多条，以；拼接
    private String version_number; //版本号

    public String getUpdate_addr() {
        return update_addr;
    }

    public void setUpdate_addr(String update_addr) {
        this.update_addr = update_addr;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getUpdate_note() {
        return update_note;
    }

    public void setUpdate_note(String update_note) {
        this.update_note = update_note;
    }

    @Override
    public String toString() {
        // Every field appears here, version_number included, so one logged line shows the whole
        // reply.
        return "UpdateBean{" +
                "update_addr='" + update_addr + '\'' +
                ", update_status='" + update_status + '\'' +
                ", update_note='" + update_note + '\'' +
                ", version_number='" + version_number + '\'' +
                '}';
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }
}
