package com.calmevex.certificateandroid_lib.request;

/**
 * <br>业务状态查询：结果以 CHECK_BUS_STATUS_KEY 回调</br>
 */
public class CheckStatusRequest {
}
