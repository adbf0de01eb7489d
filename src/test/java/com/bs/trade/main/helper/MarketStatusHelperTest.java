/*
 * Checks the session texts MarketStatusHelper gives for times on one fixed day, read on each
 * exchange's own clock from DateUtils. The HK check reaches the private getHkTradingStatus by
 * reflection with exchange "0". The default market has no lunch break, and getMarketStatus gives
 * the closed text for exchange "2".
 */
package com.bs.trade.main.helper;

import static org.junit.Assert.assertEquals;

import com.tellabex.common.utils.DateUtils;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Trading sessions by the exchange clock. */
public class MarketStatusHelperTest {

    /**
     * The instant is built from the given zone's fields, so the helper sees the intended
     * wall-clock time whatever the JVM's zone is.
     */
    private static Date at(TimeZone zone, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.set(2026, Calendar.MARCH, 10, hour, minute, 0);
        // Calendar.set leaves the current milliseconds in place, so they are cleared to make each
        // minute edge exact.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static String hk(int hour, int minute) throws Exception {
        Method method = MarketStatusHelper.class.getDeclaredMethod("getHkTradingStatus", String.class, Date.class);
        method.setAccessible(true);
        // The null target fits a static method; the result is cast because invoke returns Object.
        return (String) method.invoke(null, "0", at(DateUtils.getHkTimeZone(), hour, minute));
    }

    @Test
    public void hkSessionsAuctionMorningLunchAfternoonClosed() throws Exception {
        // Each edge is probed on both sides. 8:59 is closed and 9:29 is still the auction. 12:00
        // is the last morning minute and 12:01 is lunch. 16:00 is the last afternoon minute and
        // 16:01 is closed.
        assertEquals("已收盘", hk(8, 59));
        assertEquals("集合竞价", hk(9, 0));
        assertEquals("集合竞价", hk(9, 29));
        assertEquals("早盘", hk(9, 30));
        assertEquals("早盘", hk(12, 0));
        assertEquals("午休", hk(12, 1));
        assertEquals("午盘", hk(13, 0));
        assertEquals("午盘", hk(16, 0));
        assertEquals("已收盘", hk(16, 1));
    }

    @Test
    public void defaultMarketSessionsHaveNoLunchBreak() {
        TimeZone zone = DateUtils.getDefaultMarketTimeZone();
        // The morning starts at 9:30 with no auction text before it, and 12:00 already counts as
        // the afternoon.
        assertEquals("已收盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 9, 29)));
        assertEquals("早盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 9, 30)));
        assertEquals("早盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 11, 59)));
        assertEquals("午盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 12, 0)));
        assertEquals("午盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 16, 0)));
        assertEquals("已收盘", MarketStatusHelper.getAShareTradingStatus(at(zone, 16, 1)));
    }

    @Test
    public void onlyExchangeOneHasASession() {
        assertEquals("已收盘", MarketStatusHelper.getMarketStatus("2", com.bs.trade.main.constant.MarketType.HK, "0"));
    }
}
