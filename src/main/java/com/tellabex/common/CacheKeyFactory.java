/*
 * Builds the cache key for a follow group's stock codes by appending the group id to a fixed
 * prefix.
 */
package com.tellabex.common;

/**
 * Keys of locally cached data. The stock codes of a follow group are cached under one key per
 * group, written after a group is loaded and read when sorting it.
 */
public class CacheKeyFactory {
    private static final String FOLLOW_GROUP_STOCKS = "FOLLOW_GROUP_STOCKS_";

    public static String followStockCacheKey(String groupId) {
        return FOLLOW_GROUP_STOCKS + groupId;
    }

    /**
     * groupStocksKey, groupKey and forKey all return the same key as followStockCacheKey, so any
     * of them reads what another one wrote.
     */
    public static String groupStocksKey(String groupId) {
        return followStockCacheKey(groupId);
    }

    public static String groupKey(String groupId) {
        return followStockCacheKey(groupId);
    }

    public static String forKey(String groupId) {
        return followStockCacheKey(groupId);
    }
}
