/*
 * One key/value item. The two-argument constructor leaves index and label null, and the
 * class-level NON_NULL rule then drops them from Jackson output, so plain items serialise with
 * only key and value.
 */
package com.bs.trade.main.bean;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 七鱼客服用户信息的一项：key/value，自定义项另带 index 与 label。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class YSFUserInfoBean {

    public Integer index;
    public String key;
    public String label;
    public String value;

    public YSFUserInfoBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public YSFUserInfoBean(int index, String key, String label, String value) {
        this.index = index;
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
