/*
 * Reports whether a list is non-null and holds at least one element.
 */
package com.tellabex.common.utils;

import java.util.List;

public class ListUtils {

    /**
     * 集合不为空
     */
    public static boolean isNotEmpty(List list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

}
