/*
 * Input for CallbackHolder.send: the identity info together with the SMS serial and code, which
 * send copies into Intent extras for GDCAEIDActivity.
 */
package com.calmevex.certificateandroid_lib.request;

import com.calmevex.certificateandroid_lib.pojo.GDCAEntityEidAuthInfo;

/**
 * <br>eID 身份认证：身份信息，以及 eID 短信下发的流水号和验证码</br>
 */
public class EidAuthRequest {
    private GDCAEntityEidAuthInfo authInfo;
    private String sn;
    /**
     * Passed to the activity under the extra key "smsCode", alongside "sn" and "eidAuthInfo".
     */
    private String smsCode;

    public GDCAEntityEidAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(GDCAEntityEidAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
