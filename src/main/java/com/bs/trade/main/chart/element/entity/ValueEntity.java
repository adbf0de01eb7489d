/*
 * Stores a point value as a double, with an axis title and a PointF screen position. The
 * no-argument constructor leaves the value at 0 and the title and position null. The position
 * stays null until setPosition is called, so readers must check it.
 */
package com.bs.trade.main.chart.element.entity;

import android.graphics.PointF;

/**
 * One point of a line: its value, its axis title and, once drawn, its position on screen.
 */
public class ValueEntity {

    private double value;
    private String title;
    private PointF position;

    public ValueEntity() {
    }

    public ValueEntity(double value, String title) {
        this.value = value;
        this.title = title;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }
}
