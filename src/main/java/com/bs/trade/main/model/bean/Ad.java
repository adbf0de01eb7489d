package com.bs.trade.main.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位返回的单条广告；Serializable，因为会整条放进 Intent（AdActivity）或以 JSON 存在本地（AdManager）。
 */
public class Ad implements Serializable {
    public String id;
    public String title;
    public String describe;
    public String remark;
    public String imgUrl;
    public String androidUrl;
    public String positionCode;
    public String subPositionCode;
    /** "1" 每天弹一次，"2" 每条只弹一次 */
    public String popupCountType;
    public long startTime;
    public long endTime;
    /** 子位置 "2" 的 IPO 列表 */
    public List<IpoInfoListBean> ipoInfoList;

    public String getPositionCode() {
        return positionCode;
    }

    public String getSubPositionCode() {
        return subPositionCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public static class IpoInfoListBean implements Serializable {
        public String stkCode;
        public String stkName;
        public String depositRate;
        public String interestRate;
        public String minPrice;
        public String maxPrice;
        public String minFee;
        public String cutofftime;

        public String getStkCode() {
            return stkCode;
        }
    }
}
