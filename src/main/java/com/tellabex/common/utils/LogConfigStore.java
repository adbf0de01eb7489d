/*
 * Holds two log-file limits in one eagerly created shared instance. Both read 0 until their
 * setters run, and no range is checked.
 */
package com.tellabex.common.utils;

/**
 * The log-file limits the server asks for: how many log files to keep and how large each may
 * grow.
 */
public class LogConfigStore {
    private static final LogConfigStore INSTANCE = new LogConfigStore();

    private int fileNumber;
    private int fileSize;

    public static LogConfigStore getInstance() {
        return INSTANCE;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
