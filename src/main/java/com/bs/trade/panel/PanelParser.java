/*
 * Parses a JSON array of quote snapshots into PanelBean objects. Each bean gets the asset id, the
 * price and change percentage for the regular, before and after periods, and an integer session
 * status. A parsing error is printed, and whatever was parsed before it is returned.
 */
package com.bs.trade.panel;

import com.bs.trade.main.bean.PanelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 盘口
 *
 */
public class PanelParser {
    public static List<PanelBean> parsePanels(String message) {
        List<PanelBean> list = new ArrayList<>();
        // On a JSONException, beans already added are kept. For "[{...}, 5]", the first object is
        // parsed, getJSONObject(1) throws, and a one-element list is returned.
        try {
            JSONArray jsonArray = new JSONArray(message);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // optString returns an empty string for a missing key and optInt returns 0, so
                // absent fields never throw.
                String assetId = obj.optString("assetId");
                String price = obj.optString("price");
                String changePct = obj.optString("changePct");
                String beforePrice = obj.optString("beforePrice");
                String beforeChangePct = obj.optString("beforeChangePct");
                String afterPrice = obj.optString("afterPrice");
                String afterChangePct = obj.optString("afterChangePct");
                int sessionStatus = obj.optInt("sessionStatus");
                PanelBean panelBean = new PanelBean();
                panelBean.setAssetId(assetId);
                panelBean.setPrice(price);
                panelBean.setChangePct(changePct);
                panelBean.setBeforePrice(beforePrice);
                panelBean.setBeforeChangePct(beforeChangePct);
                panelBean.setAfterPrice(afterPrice);
                panelBean.setAfterChangePct(afterChangePct);
                panelBean.setSessionStatus(sessionStatus);
                list.add(panelBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
