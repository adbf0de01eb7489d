/*
 * Reorders a watch-list group's quote panels in place. Placeholder rows are dropped first. The
 * group's saved asset ids are read from prefs, and both ids and panels are split into HK and
 * non-HK sets. With the check flag and the AI-sort switch on, each market is ordered separately
 * and the two blocks are joined in the order DateUtils.isHkFirst picks; otherwise the whole list
 * is ordered at once. Either way, panels follow the group's cached sort key through
 * FollowSortComparator or else the saved id order, and each saved id with no panel gets an
 * unknown-stock placeholder.
 */
package com.bs.trade.quotation;

import android.text.TextUtils;

import com.tellabex.common.CacheKeyFactory;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.GroupSortKeys;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情页排序工具类
 */
public class QuotationSorter {

    /**
     * Runs with check on, so the switch and the saved sort key are both honoured.
     */
    public static void sortPanels(String followId, List<PanelBean> panels) {
        sortPanelsWithSwitch(followId, panels, true);
    }

    /**
     * 分组排序
     *
     * @param followId 自选组合id
     * @param panels   数据源
     * @param check    true-按功能开关和排序方式排序，false-按自选列表顺序
     */
    public static void sortPanelsWithSwitch(String followId, List<PanelBean> panels, boolean check) {
        // Placeholders from an earlier pass carry "-" price and change, so they are removed here
        // and rebuilt below; real panels showing "-" are removed as well.
        removeInvalid(panels);

        // Saved asset ids for the group; their order is the user's list order used whenever no
        // sort key applies.
        List<String> follows = JsonUtils.parseCollection(UserPrefs.getCommonString(CacheKeyFactory.forKey
                (followId)), List.class, String.class);

        List<String> hkFollows = new ArrayList<>();
        List<String> usFollows = new ArrayList<>();
        List<PanelBean> hkPanels = new ArrayList<>();
        List<PanelBean> usPanels = new ArrayList<>();
        // 首先按港美股拆分现自选列表
        for (String follow : follows) {
            if (MarketUtils.isHkStock(follow)) {
                hkFollows.add(follow);
            } else {
                usFollows.add(follow);
            }
        }
        // 再按港美股拆分原panels
        for (PanelBean panel : panels) {
            if (MarketUtils.isHkStock(panel.getAssetId())) {
                hkPanels.add(panel);
            } else {
                usPanels.add(panel);
            }
        }

        List<PanelBean> sorted;
        // The split lists feed only the per-market path; with check false, sortByFollowList also
        // ignores the cached sort key.
        if (check && UserPrefs.getCommonBoolean("FOLLOW_AI_SORT_SWITCH", false)) {
            sorted = mergeFollowSorted(followId, hkPanels, usPanels, hkFollows, usFollows);
        } else {
            sorted = sortByFollowList(followId, panels, follows, check);
        }
        // The result is built in new lists and copied back, so callers holding this list see the
        // new order.
        panels.clear();
        panels.addAll(sorted);
    }

    private static List<PanelBean> mergeFollowSorted(String followId, List<PanelBean> originalHkPanels,
                                                     List<PanelBean> originalUsPanels, List<String> hkFollows
            , List<String> usFollows) {

        List<PanelBean> hkPanels = new ArrayList<>();
        List<PanelBean> usPanels = new ArrayList<>();
        // followId must parse as an integer, or Integer.valueOf throws NumberFormatException.
        String sortKey = GroupSortKeys.groupSortKey(Integer.valueOf(followId));
        String sort = (String) BaseApplication.getCache().get(sortKey);
        // An empty or "default" key means user order: each block lists saved ids in sequence and
        // drops panels whose id is not saved.
        if (TextUtils.isEmpty(sort) || TextUtils.equals(sort, "default")) {
            appendOrderedFallback(hkPanels, originalHkPanels, hkFollows);
            appendOrderedFallback(usPanels, originalUsPanels, usFollows);
        } else {
            hkPanels.addAll(originalHkPanels);
            usPanels.addAll(originalUsPanels);
            Collections.sort(hkPanels, new PanelBean.FollowSortComparator(sort == null ? "" : sort));
            // Comparator order comes first, then placeholders at the block end; for example, HK
            // ids [A,B] with only A's panel give [A, unknown B].
            appendOrdered(hkPanels, originalHkPanels, hkFollows);
            Collections.sort(usPanels, new PanelBean.FollowSortComparator(sort == null ? "" : sort));
            appendOrdered(usPanels, originalUsPanels, usFollows);
        }

        // 合并成一个完整的panels
        List<PanelBean> result = new ArrayList<>();
        if (DateUtils.isHkFirst()) {
            result.addAll(hkPanels);
            result.addAll(usPanels);
        } else {
            result.addAll(usPanels);
            result.addAll(hkPanels);
        }

        return result;
    }

    /**
     * Single-list variant: sorts all panels by the cached key when check is on and a key is set,
     * otherwise rebuilds them in saved-id order.
     */
    private static List<PanelBean> sortByFollowList(String followId, List<PanelBean> originalPanels, List<String> follows, boolean check) {
        String sortKey = GroupSortKeys.groupSortKey(Integer.valueOf(followId));
        String sort = (String) BaseApplication.getCache().get(sortKey);
        List<PanelBean> result = new ArrayList<>();
        if (check && !TextUtils.isEmpty(sort) && !TextUtils.equals(sort, "default")) {
            result.addAll(originalPanels);
            Collections.sort(result, new PanelBean.FollowSortComparator(sort));
            appendOrdered(result, originalPanels, follows);
        } else {
            appendOrderedFallback(result, originalPanels, follows);
        }
        return result;
    }

    /**
     * Appends only placeholders for follows with no panel; target is expected to hold the sorted
     * panels already. With no follows, nothing is appended.
     */
    private static void appendOrdered(List<PanelBean> target, List<PanelBean> panels, List<String> follows) {
        if (CollectionUtils.isNullOrEmpty(follows)) {
            return;
        }

        ConcurrentHashMap<String, PanelBean> panelMap = indexByAssetId(panels);

        for (String follow : follows) {
            if (!panelMap.containsKey(follow)) {
                target.add(createUnknownPanel(follow));
            }
        }
    }

    /**
     * Rebuilds target in saved-id order; for example, ids [A,B,C] with panels for C and A give [A,
     * unknown B, C]. A null or empty id list copies all panels as they are.
     */
    private static void appendOrderedFallback(List<PanelBean> target, List<PanelBean> panels, List<String> follows) {
        if (CollectionUtils.isNullOrEmpty(follows)) {
            target.addAll(panels);
            return;
        }
        ConcurrentHashMap<String, PanelBean> panelMap = indexByAssetId(panels);
        for (String follow : follows) {
            if (!panelMap.containsKey(follow)) {
                target.add(createUnknownPanel(follow));
            } else {
                target.add(panelMap.get(follow));
            }
        }
    }

    /**
     * Panels with an empty id are skipped, a repeated id keeps the last panel, and null or empty
     * input yields an empty map.
     */
    public static ConcurrentHashMap<String, PanelBean> indexByAssetId(List<PanelBean> panels) {
        ConcurrentHashMap<String, PanelBean> map = new ConcurrentHashMap<>();
        if (panels == null || panels.size() == 0) {
            return map;
        }
        for (PanelBean panel : panels) {
            if (TextUtils.isEmpty(panel.getAssetId())) {
                continue;
            }
            map.put(panel.getAssetId(), panel);
        }
        return map;
    }

    /**
     * Its "-" price and change are what removeInvalid strips on the next sort.
     */
    private static PanelBean createUnknownPanel(String assetId) {
        PanelBean panelBean = new PanelBean();
        panelBean.setAssetId(assetId);
        panelBean.setStkName("未知股票(可能已退市)");
        panelBean.setPrice("-");
        panelBean.setChangePct("-");
        panelBean.setStype("");
        panelBean.setSubStatus("4");
        return panelBean;
    }

    private static void removeInvalid(List<PanelBean> panels) {
        if (CollectionUtils.isNullOrEmpty(panels)) {
            return;
        }
        Iterator<PanelBean> iter = panels.iterator();
        while (iter.hasNext()) {
            PanelBean panel = iter.next();
            if (TextUtils.equals(panel.getPrice(), "-") || TextUtils.equals(panel.getChangePct(), "-")) {
                iter.remove();
            }
        }
    }

}
