/*
 * Wraps the list of InformationBean items; the getter returns the list itself, which is null when
 * absent.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 资讯列表接口的返回体。
 */
public class InformationApiBean {

    private List<InformationBean> list;

    public List<InformationBean> getList() {
        return list;
    }
}
