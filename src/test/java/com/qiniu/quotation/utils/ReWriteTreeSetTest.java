/*
 * Checks ReWriteTreeSet with TimeSharingBean points built by point(). The set keeps the points
 * ordered by time. A point whose time equals a stored one replaces it, where a plain TreeSet would
 * keep the old element. An optional Filter is consulted on addAll too, and rejected points never
 * enter the set.
 */
package com.qiniu.quotation.utils;

import com.bs.trade.main.bean.TimeSharingBean;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Chart point merging: a pushed point replaces the one of the same minute; a filtered set keeps only accepted points. */
public class ReWriteTreeSetTest {

    private static TimeSharingBean point(long time, String price, String addFive) {
        TimeSharingBean bean = new TimeSharingBean();
        bean.setTimeMillis(time);
        bean.setNowPrice(price);
        bean.setIsAddFive(addFive);
        return bean;
    }

    @Test
    public void pushForTheSameTimeReplacesThePoint() {
        ReWriteTreeSet<TimeSharingBean> set = new ReWriteTreeSet<>();
        // The points are added out of time order to show the set sorts them.
        set.addAll(Arrays.asList(point(120_000, "10.0", "Y"), point(60_000, "9.8", "Y")));
        // Same time 120000 as an existing point, so the size stays 2 and the new price wins.
        set.add(point(120_000, "10.2", "Y"));
        assertEquals(2, set.size());
        // ordered by time, the later point carries the pushed price
        assertEquals("9.8", set.first().getNowPrice());
        assertEquals("10.2", set.last().getNowPrice());
    }

    @Test
    public void filterRejectsPointsItDoesNotAccept() {
        ReWriteTreeSet<TimeSharingBean> set = new ReWriteTreeSet<>();
        set.setFilter(new ReWriteTreeSet.Filter<TimeSharingBean>() {
            @Override
            public boolean accept(TimeSharingBean obj) {
                // equalsIgnoreCase means "y" is accepted as well as "Y".
                return "Y".equalsIgnoreCase(obj.getIsAddFive());
            }
        });
        set.addAll(Arrays.asList(point(60_000, "9.8", "Y"), point(120_000, "10.0", "N")));
        assertEquals(1, set.size());
        // getTimeMillis returns a boxed Long, so the expected value is boxed too.
        assertEquals(Long.valueOf(60_000), set.first().getTimeMillis());
    }
}
