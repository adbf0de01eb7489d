/*
 * Static helpers for watchlist data: a signature string built from request parameters, and
 * conversions between PanelBean and SelfStockBean. The conversions copy asset id, name and asset
 * type. The list converters always return a new list, never null.
 */
package com.bs.trade.mine.helper;

import com.tellabex.common.utils.ListUtils;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.model.bean.SelfStockBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StockGroupHelper {

    // 按key排序后拼接key和value，取其hashCode作为签名
    public static String signParams(java.util.Map<String, String> params) {
        // Keys are sorted so the signature does not depend on map iteration order; e.g. {b=2, a=1}
        // always joins to "a1b2" before hashing. A null value is appended as the text null.
        java.util.Set<String> keys = params.keySet();
        List<String> keysl = new ArrayList<>();
        keysl.addAll(keys);
        Collections.sort(keysl);
        StringBuffer sb = new StringBuffer("");
        for (String key : keysl) {
            sb.append(key);
            sb.append(params.get(key));
        }
        // The result is the decimal form of String.hashCode, so it can be negative.
        return String.valueOf(sb.toString().hashCode());
    }

    public static String groupsSignature() {
        java.util.Map<String, String> pp = new HashMap();
        pp.put("api_url", "account/stock/groups");
        // Sorted order puts api_url before bs_session, so the hashed text is the api_url key and
        // path followed by the bs_session key and the session.
        pp.put("bs_session", AccountHelper.getLoginSession());
        return signParams(pp);
    }

    public static SelfStockBean toSelfStock(PanelBean panel) {
        SelfStockBean self = new SelfStockBean();
        // A null panel yields an empty SelfStockBean rather than null.
        if (panel != null) {
            self.setAssetId(panel.getAssetId());
            self.setStkName(panel.getName());
            self.setAssetType(panel.getAssetType());
        }
        return self;
    }

    public static PanelBean toPanel(SelfStockBean self) {
        PanelBean panel = new PanelBean();
        panel.setAssetId(self.getAssetId());
        panel.setName(self.getStkName());
        panel.setAssetType(self.getAssetType());
        panel.setFromCache(true);// 标记为来自缓存
        return panel;
    }

    public static List<SelfStockBean> toSelfStockList(List<PanelBean> panelList) {
        if (ListUtils.isNotEmpty(panelList)) {
            List<SelfStockBean> selfStockList = new ArrayList<>();

            for (PanelBean panel : panelList) {
                selfStockList.add(toSelfStock(panel));
            }

            return selfStockList;
        }
        // Null or empty input gives a fresh empty list.
        return new ArrayList<>();
    }

    public static List<PanelBean> toPanelList(List<SelfStockBean> selfList) {
        if (ListUtils.isNotEmpty(selfList)) {
            List<PanelBean> panelList = new ArrayList<>();

            for (SelfStockBean self : selfList) {
                panelList.add(toPanel(self));
            }

            return panelList;
        }
        return new ArrayList<>();
    }

}
