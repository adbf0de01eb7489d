/*
 * Result message with an integer code and text; the failures built in this library, by
 * PdfSender.failure, use code -1.
 */
package com.calmevex.certificateandroid_lib.pojo;

/**
 * <br>回调给调用方的结果消息：code 200 为成功</br>
 */
public class GDCABaseMessage {
    private int code;
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
