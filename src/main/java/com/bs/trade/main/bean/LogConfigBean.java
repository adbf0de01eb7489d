/*
 * Holds two int limits for log files: how many files there may be and how large each one may be.
 * Both stay 0 until set, and nothing checks their range.
 */
package com.bs.trade.main.bean;

/**
 * Description:日志文件大小和数量控制
 */
public class LogConfigBean {
    private int file_number;   // 文件个数
    private int file_size;     //单个文件大小

    public int getFile_number() {
        return file_number;
    }

    public void setFile_number(int file_number) {
        this.file_number = file_number;
    }

    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }
}
