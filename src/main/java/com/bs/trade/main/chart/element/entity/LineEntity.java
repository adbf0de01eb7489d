/*
 * Holds one chart line as plain mutable state: a list of points of any type, a title, line and
 * circle colours, a line type and a display flag, all read and written through accessors with no
 * checks. The list is stored by reference, so later changes to the caller's list show up in the
 * line.
 */
package com.bs.trade.main.chart.element.entity;

import java.util.List;

/**
 * A line of a chart: its points, colours and line type (0 plain line, otherwise filled area).
 */
public class LineEntity<T> {

    private List<T> lineData;
    private String title;
    private int lineColor;
    private int circleColor;
    /**
     * A new line starts at 1, the filled-area type; new lines are also visible by default.
     */
    private int lineType = 1;
    private boolean display = true;

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
