/*
 * Produces fixed clock-time labels for the bottom axis of an intraday chart, ignoring the data
 * list and labelling only certain tick indexes. A special-day flag takes priority, then market
 * codes 56 and 58 get a session with a midday break label, and every other market uses the session
 * type: regular, pre-market or after-hours. In all three sessions the text label sits at tick 6.
 * Times are set on a market-zone Calendar and formatted as HH:mm; the vertical axes always return
 * empty strings.
 */
package com.qiniu.quotation.fragments.axislabels;

import com.tellabex.common.utils.DateUtils;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 交易时段时间坐标轴格式化器
 */
public class TradingSessionTimeFormatterAlt extends ChartCoordinate.AxisFormatter {
    private int marketCode = -1;
    /**
     * Compared with "1" via equals, so null is accepted and treated like any non-special value.
     */
    private String specialDay = "0";
    /**
     * Reused for every label; only hour and minute are set, so the date and seconds stay as they
     * were at construction and HH:mm hides the seconds.
     */
    private Calendar calendar;
    private SimpleDateFormat formatter;
    // 会话类型：1=常规时段，-1=盘前，其他=盘后
    private int sessionType = 1;

    public TradingSessionTimeFormatterAlt(int marketCode) {
        this.marketCode = marketCode;
        // Runs in the constructor because getBottomLabel relies on calendar and formatter being
        // set.
        initialize();
    }

    // 设置会话类型
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    private void initialize() {
        calendar = Calendar.getInstance();
        if (marketCode != 56 && marketCode != 58) {
            calendar.setTimeZone(DateUtils.getMarketTimeZone());
        } else {
            calendar.setTimeZone(DateUtils.getMarketTimeZone());
        }

        // The formatter prints in the market zone, so a 9:30 market time shows as 9:30.
        formatter = new SimpleDateFormat("HH:mm", Locale.US);
        formatter.setTimeZone(DateUtils.getMarketTimeZone());
    }

    @Override
    public String getBottomLabel(List list, int step, int left, int index, int count) {
        // Any tick without a matching case returns this empty string, so unlabelled gridlines get
        // no text.
        String timeText = "";
        if ("1".equals(specialDay)) {
            // 特殊交易日时段 16:15 到 18:30
            if (index == 0) {
                // 第一个时间点 - 16:15
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 16);
                calendar.set(java.util.Calendar.MINUTE, 15);
                timeText = formatter.format(calendar.getTime());
            } else if (index == count - 1) {
                // 最后一个时间点 - 18:30
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 18);
                calendar.set(java.util.Calendar.MINUTE, 30);
                timeText = formatter.format(calendar.getTime());
            }
        } else if (marketCode == 56 || marketCode == 58) {
            // 按常规交易时段显示，不显示美东时间标签
            if (index == 0) {
                // 第一个时间点 - 开盘时间 9:30
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 9);
                calendar.set(java.util.Calendar.MINUTE, 30);
                timeText = formatter.format(calendar.getTime());
            } else if (index == 5) {
                // 第六个时间点 - 午休时间 12:00/13:00
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 12);
                // Tick 5 is checked before the last tick, so with count 6 the final tick shows
                // 12:00/13:00 rather than 16:00.
                calendar.set(java.util.Calendar.MINUTE, 0);
                String beforeNoon = formatter.format(calendar.getTime());
                // Reuses the same calendar, which is why the 12:00 text is formatted first.
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 13);
                calendar.set(java.util.Calendar.MINUTE, 0);
                String afterNoon = formatter.format(calendar.getTime());
                timeText = beforeNoon + "/" + afterNoon;
            } else if (index == count - 1) {
                // 最后一个时间点 - 收盘时间 16:00
                calendar.set(java.util.Calendar.HOUR_OF_DAY, 16);
                calendar.set(java.util.Calendar.MINUTE, 0);
                timeText = formatter.format(calendar.getTime());
            }
        } else {
            // The text label is checked before the end time in every session, so with count 7 tick
            // 6 is the last tick and the end time is never printed; count must exceed 7 for start,
            // text and end labels all to appear.
            if (sessionType == 1) {
                // 常规时段：9:30 开始，标签在第7个点
                if (index == 0) {
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 9);
                    calendar.set(java.util.Calendar.MINUTE, 30);
                    timeText = formatter.format(calendar.getTime());
                } else if (index == 6) {
                    // A fixed text, produced without the calendar or formatter.
                    timeText = "美东时间";
                } else if (index == count - 1) {
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 16);
                    calendar.set(java.util.Calendar.MINUTE, 0);
                    timeText = formatter.format(calendar.getTime());
                }
            } else if (sessionType == -1) {
                // 盘前：4:00 开始，标签在第7个点，9:30 结束
                if (index == 0) {
                    // 第一个时间点 - 04:00
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 4);
                    calendar.set(java.util.Calendar.MINUTE, 0);
                    timeText = formatter.format(calendar.getTime());
                } else if (index == 6) {
                    timeText = "美东时间";
                } else if (index == count - 1) {
                    // 最后一个时间点 - 09:30
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 9);
                    calendar.set(java.util.Calendar.MINUTE, 30);
                    timeText = formatter.format(calendar.getTime());
                }
            } else {
                // 盘后：16:00开始 ~ 20:00结束
                if (index == 0) {
                    // 第一个时间点 - 16:00
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 16);
                    calendar.set(java.util.Calendar.MINUTE, 0);
                    timeText = formatter.format(calendar.getTime());
                } else if (index == 6) {
                    timeText = "美东时间";
                } else if (index == count - 1) {
                    // 最后一个时间点 - 20:00
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 20);
                    calendar.set(java.util.Calendar.MINUTE, 0);
                    timeText = formatter.format(calendar.getTime());
                }
            }
        }

        return timeText;
    }

    public void setSpecialDay(String specialDay) {
        // Read on every label call, so the new value applies from the next draw; only the string
        // "1" changes the output.
        this.specialDay = specialDay;
    }


    @Override
    public String getLeftLabel(List list, int step, int left, int index, int count) {
        return "";
    }

    @Override
    public String getRightLabel(List list, int step, int left, int index, int count) {
        return "";
    }
}
