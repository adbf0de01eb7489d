/*
 * Holds one browsed stock as three mutable strings, name, code and type, set and read through
 * plain accessors with no checks, so any of them may be null.
 */
package com.bs.trade.main.bean;

/**
 * 浏览过的股票：名称、代码与市场。
 */
public class SkimBean {

    private String name;
    private String code;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
