/*
 * Keeps elements in comparator order, but a newly added element replaces the stored one that
 * compares equal instead of being dropped as a plain TreeSet would. A filter, when one is set,
 * rejects elements before they reach the set.
 */
package com.qiniu.quotation.utils;

import java.util.Collection;
import java.util.TreeSet;

/**
 * 有序集合：加入与已有元素相等(比较为0)的元素时覆盖旧元素；设置过滤器后只接受过滤器通过的元素
 */
public class ReWriteTreeSet<T> extends TreeSet<T> {

    public interface Filter<T> {
        boolean accept(T obj);
    }

    private Filter<T> filter;

    public void setFilter(Filter<T> filter) {
        this.filter = filter;
    }

    @Override
    public boolean add(T t) {
        if (filter != null && !filter.accept(t)) {
            return false;
        }
        // 推送的新数据替换同一时间点的旧数据
        remove(t);
        // Returns true even when it replaced an equal element, because that element was removed
        // first.
        return super.add(t);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean changed = false;
        for (T t : c) {
            // Each element goes through the overriding add, so the filter and the replacement both
            // apply.
            changed |= add(t);
        }
        return changed;
    }
}
