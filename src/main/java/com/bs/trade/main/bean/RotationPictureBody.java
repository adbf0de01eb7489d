/*
 * Wraps the list of carousel slides; the list is null until setList is called, not an empty list.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 轮播图
 */
public class RotationPictureBody {
    private List<RotationPictureBean> list ;

    public List<RotationPictureBean> getList() {
        return list;
    }

    public void setList(List<RotationPictureBean> list) {
        this.list = list;
    }
}
