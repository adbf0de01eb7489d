/*
 * Keeps two most-recent-first fund histories in static lists shared by all callers: browsed fund
 * beans, at most 6, and searched codes, at most 30. Each list is mirrored as Gson JSON under its
 * own common-prefs key. The load methods read storage only while the list is empty, so a load must
 * come before the first add, or that add saves a one-entry list over the stored history. The
 * getters and load methods return the same live list.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.bs.trade.main.bean.SearchBrowseFundBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FundSearchHistory {
    private static String browseFundKey = "search_browse_fund";
    private static String latelyFundKey = "search_lately_fund";

    private static List<SearchBrowseFundBean.DataBean> browseFunds = new ArrayList<>();
    private static List<String> latelyFunds = new ArrayList<>();

    /**
     * Entries match on product id, and a match is replaced by the new bean at index 0. The method
     * returns right after the removal, so the shifted indexes are never read.
     */
    public static void addBrowseFund(SearchBrowseFundBean.DataBean fund) {
        int size = browseFunds.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(browseFunds.get(i).getProductId(), fund.getProductId())) {
                browseFunds.remove(i);
                browseFunds.add(0, fund);
                saveBrowseFunds();
                return;
            }
        }

        // With 6 entries the oldest, at index 5, is dropped before the insert, so the size stays
        // at 6.
        if (browseFunds.size() == 6) {
            browseFunds.remove(5);
        }
        browseFunds.add(0, fund);
        saveBrowseFunds();
    }

    public static List<SearchBrowseFundBean.DataBean> loadBrowseFunds() {
        if (!browseFunds.isEmpty()) {
            return browseFunds;
        }
        String json2 = UserPrefs.getCommonString(browseFundKey);
        List<SearchBrowseFundBean.DataBean> browseFundList = new Gson().fromJson(json2, new TypeToken<List<SearchBrowseFundBean.DataBean>>() {
        }.getType());
        // An unset key reads as the empty string, which Gson parses to null, so nothing is added.
        if(browseFundList != null) {
            browseFunds.addAll(browseFundList);
        }
        return browseFunds;
    }

    public static List<SearchBrowseFundBean.DataBean> getBrowseFunds(){
        return browseFunds;
    }

    public static void saveBrowseFunds() {
        String json = new Gson().toJson(browseFunds);
        UserPrefs.saveCommonString(browseFundKey, json);
    }

    public static void saveLatelyFunds() {
        String json = new Gson().toJson(latelyFunds);
        UserPrefs.saveCommonString(latelyFundKey, json);
    }

    public static List<String> loadLatelyFunds() {
        if (!latelyFunds.isEmpty()) return latelyFunds;

        String json = UserPrefs.getCommonString(latelyFundKey);

        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list != null) {
            latelyFunds.addAll(list);
        }
        return latelyFunds;
    }

    public static List<String> getLatelyFunds() {
        return latelyFunds;
    }

    public static synchronized List<String> addLatelyFund(String code) {
        if (latelyFunds.contains(code)) {
            latelyFunds.remove(code);
            latelyFunds.add(0, code);
            saveLatelyFunds();
            return latelyFunds;
        }

        if (latelyFunds.size() == 30) {
            latelyFunds.remove(29);
        }
        latelyFunds.add(0, code);
        saveLatelyFunds();
        return latelyFunds;
    }


    /**
     * Changes only memory; the stored JSON keeps the code until a later save writes the list.
     */
    public static synchronized List<String> removeLatelyFund(String code) {
        if (TextUtils.isEmpty(code)) {
            return latelyFunds;
        }
        latelyFunds.remove(code);
        return latelyFunds;
    }

    /**
     * After this call alone, the next loadLatelyFunds refills the list from prefs.
     */
    public static void clearLatelyFunds() {
        latelyFunds.clear();
    }

    public static void clearLatelyFundsStorage() {
        UserPrefs.saveCommonString(latelyFundKey, "");
    }
}
