package com.bs.trade.main.model.bean;

import java.util.ArrayList;

/**
 * Description:广告列表返回值
 */

public class AdResult {
    /**
     * 网络请求返回的广告列表
     */
    public ArrayList<Ad> adList;
}
