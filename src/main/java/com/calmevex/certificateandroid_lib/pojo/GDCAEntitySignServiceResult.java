/*
 * Serializable result holder with three public string fields, an id, the signed result and a
 * status code, read and written directly.
 */
package com.calmevex.certificateandroid_lib.pojo;

import java.io.Serializable;

/**
 * SignService return 数字信封
 */
public class GDCAEntitySignServiceResult implements Serializable{
    private static final long serialVersionUID = 8856480733892500225L;
    public String edvId;
    public String signedFile;//签名结果
    public String code;//状态码
}
