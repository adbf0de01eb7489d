/*
 * Serializable result holder with three public string fields, a sign hash, a sign session and a
 * status code, set and read directly.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * HashService return 签名头
 *
 */
public class GDCAEntityHashServiceResult implements Serializable{
    private static final long serialVersionUID = 725544727428595254L;
    public String signHash;
    public String signSession;
    public String code;//状态码
}
