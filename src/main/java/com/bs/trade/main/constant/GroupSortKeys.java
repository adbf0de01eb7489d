/*
 * Builds a string key from a sort number, e.g. 2 gives "group_sort_2".
 */
package com.bs.trade.main.constant;

public class GroupSortKeys {
    public static String groupSortKey(int sort) {
        return "group_sort_" + sort;
    }

}
