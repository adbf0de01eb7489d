/*
 * Read-only log upload switch with three int fields; ints default to 0, so a flag that was never
 * set reads as 0.
 */
package com.bs.trade.main.bean;

/**
 * 日志上传开关：flag 为 1 时上传，并给出保留的文件数与单文件大小。
 */
public class UploadLogFlagApiBean {

    private int flag;
    private int file_number;
    private int file_size;

    public int getFlag() {
        return flag;
    }

    public int getFile_number() {
        return file_number;
    }

    public int getFile_size() {
        return file_size;
    }
}
