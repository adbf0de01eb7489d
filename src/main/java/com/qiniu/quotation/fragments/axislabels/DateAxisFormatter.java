/*
 * Labels the bottom axis of a chart with month-day dates from a timestamp list set through
 * setTimestamps, leaving both vertical axes blank. Only tick indexes 0 to 4 get a label, each read
 * from the list at the same position.
 */
package com.qiniu.quotation.fragments.axislabels;

import com.qiniu.quotation.custumview.chartview.viewbeans.ChartCoordinate;

import java.util.Calendar;
import java.util.List;

public class DateAxisFormatter extends ChartCoordinate.AxisFormatter {
    private List<Long> timestamps = null;
    /**
     * One Calendar in the default time zone is reused; each label call overwrites its time before
     * reading it.
     */
    private Calendar calendar = Calendar.getInstance();
    private int sourceIndex = -1;

    public DateAxisFormatter() {
        super();
    }

    public DateAxisFormatter(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    @Override
    public String getBottomLabel(List list, int step, int left, int index, int count) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // A null list, or one shorter than index + 1, yields an empty label.
                if (timestamps != null && timestamps.size() > index) {
                    calendar.setTimeInMillis(timestamps.get(index));
                    // MONTH is zero-based, hence the +1; there is no zero padding, so the 5th of
                    // March prints as 3-5.
                    return (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                } else
                    return "";
            default:
                return "";
        }
    }

    @Override
    public String getLeftLabel(List list, int step, int left, int index, int count) {
        return "";
    }

    @Override
    public String getRightLabel(List list, int step, int left, int index, int count) {
        return "";
    }

    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }
}
