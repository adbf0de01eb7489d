/*
 * Wraps LineEntity with chart-facing names: setName, setPointColor and get/setPoints forward to
 * title, circleColor and lineData, so both sets of names act on the same fields. The only new
 * state is index, an int that defaults to 0.
 */
package com.bs.trade.main.chart.element.data;

import com.bs.trade.main.chart.element.entity.LineEntity;
import com.bs.trade.main.chart.element.entity.ValueEntity;

import java.util.List;

/**
 * A named line with its points; the point colour is the colour of the touch marker.
 */
public class LineData<T extends ValueEntity> extends LineEntity<T> {

    private int index;

    public void setName(String name) {
        setTitle(name);
    }

    public void setPointColor(int color) {
        setCircleColor(color);
    }

    public List<T> getPoints() {
        return getLineData();
    }

    public void setPoints(List<T> points) {
        setLineData(points);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
