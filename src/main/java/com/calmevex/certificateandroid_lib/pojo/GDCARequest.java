/*
 * Turns any request object into its JSON text through GDCAJsonUtils and keeps no state of its own.
 */
package com.calmevex.certificateandroid_lib.pojo;

import com.calmevex.certificateandroid_lib.utils.GDCAJsonUtils;

/**
 * <br>请求报文：把请求实体序列化为 JSON 正文</br>
 */
public class GDCARequest {

    public String combine(Object request) {
        return GDCAJsonUtils.toJson(request);
    }
}
