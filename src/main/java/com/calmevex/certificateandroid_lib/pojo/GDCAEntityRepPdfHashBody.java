/*
 * Serializable bean holding two strings, a session id and a sign hash, exposed through plain
 * getters and setters that store and return them unchanged; each stays null until its setter is
 * called.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * Pdf 上传返回体 - 获取签名运算绑定Session及PDF形式签名头
 */
public class GDCAEntityRepPdfHashBody implements Serializable {
    private static final long serialVersionUID = 3682754977909451977L;
    private String sessionId;
    private String signHash;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSignHash() {
        return signHash;
    }

    public void setSignHash(String signHash) {
        this.signHash = signHash;
    }
}
