/*
 * Keeps the stock search history in two static most-recent-first lists: browsed SearchItem
 * entries, at most 9, and searched codes, at most 30. Each list is stored as Gson JSON under its
 * own common-prefs key, loaded only while the in-memory list is empty, and saved again after every
 * add. The returned lists are the live shared ones.
 */
package com.bs.trade.main.helper;

import android.text.TextUtils;

import com.bs.trade.main.bean.SearchItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StockSearchHistory {
    private static String browseStockKey = "search_browse_stock";
    private static String latelyStockKey = "search_lately_stock";

    private static List<SearchItem> browseStocks = new ArrayList<>();
    private static List<String> latelyStocks = new ArrayList<>();

    /**
     * Run loadBrowseStocks first. An add on the still-empty list saves only itself over the stored
     * history, and later loads then skip storage because the list is no longer empty.
     */
    public static void addBrowseStock(SearchItem stock) {
        int size = browseStocks.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(browseStocks.get(i).getId(), stock.getId())) {
                browseStocks.remove(i);
                browseStocks.add(0, stock);
                saveBrowseStocks();
                return;
            }
        }

        // With 9 entries the last one, at index 8, is dropped before the insert, keeping the size
        // at 9.
        if (browseStocks.size() == 9) {
            browseStocks.remove(8);
        }
        browseStocks.add(0, stock);
        saveBrowseStocks();
    }

    public static List<SearchItem> loadBrowseStocks() {
        if (!browseStocks.isEmpty()) {
            return browseStocks;
        }
        String json2 = UserPrefs.getCommonString(browseStockKey);
        List<SearchItem> browseStockList = new Gson().fromJson(json2, new TypeToken<List<SearchItem>>() {
        }.getType());
        if (browseStockList != null) {
            browseStocks.addAll(browseStockList);
        }
        return browseStocks;
    }

    public static List<SearchItem> getBrowseStocks() {
        return browseStocks;
    }

    public static void saveBrowseStocks() {
        String json = new Gson().toJson(browseStocks);
        UserPrefs.saveCommonString(browseStockKey, json);
    }

    public static void saveLatelyStocks() {
        String json = new Gson().toJson(latelyStocks);
        UserPrefs.saveCommonString(latelyStockKey, json);
    }

    public static List<String> loadLatelyStocks() {
        if (!latelyStocks.isEmpty()) return latelyStocks;

        String json = UserPrefs.getCommonString(latelyStockKey);

        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list != null) {
            latelyStocks.addAll(list);
        }
        return latelyStocks;
    }

    public static List<String> getLatelyStocks() {
        return latelyStocks;
    }

    public static synchronized List<String> addLatelyStock(String code) {
        // contains and remove compare codes with equals, so a repeated search moves that code to
        // the front instead of adding a copy.
        if (latelyStocks.contains(code)) {
            latelyStocks.remove(code);
            latelyStocks.add(0, code);
            saveLatelyStocks();
            return latelyStocks;
        }

        if (latelyStocks.size() == 30) {
            latelyStocks.remove(29);
        }
        latelyStocks.add(0, code);
        saveLatelyStocks();
        return latelyStocks;
    }


    /**
     * An empty or null code returns the list unchanged. Otherwise only memory changes, and the
     * stored JSON keeps the code until a later save.
     */
    public static synchronized List<String> removeLatelyStock(String code) {
        if (TextUtils.isEmpty(code)) {
            return latelyStocks;
        }
        latelyStocks.remove(code);
        return latelyStocks;
    }

    public static void clearLatelyStocks() {
        latelyStocks.clear();
    }

    /**
     * Writes an empty string, which Gson parses to null, so the next load finds nothing. Pair this
     * with clearLatelyStocks to empty both copies.
     */
    public static void clearLatelyStocksStorage() {
        UserPrefs.saveCommonString(latelyStockKey, "");
    }
}
