/*
 * Wraps the AreaRegion list taken from a region reply; area_list stays null until it is set.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 将regionAPI 返回的对象中的AreaList抽离成一个单独的类
 */
public class RegionBody {
    private List<AreaRegion> area_list;

    public List<AreaRegion> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<AreaRegion> area_list) {
        this.area_list = area_list;
    }
}
