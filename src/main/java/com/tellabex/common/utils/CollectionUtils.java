/*
 * Null-tolerant collection helpers: a null collection has size zero and counts as empty.
 */
package com.tellabex.common.utils;

import java.util.Collection;

public class CollectionUtils {

    public static int sizeOf(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
