/*
 * Deserialization target whose list stays null when the answer has no "list" field.
 */
package com.tellabex.common.bean;

import java.util.List;

/**
 * A server answer that wraps a list under "list".
 */
public class BaseListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
