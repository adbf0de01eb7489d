/*
 * Checks ChartMath's axis scaling against values worked out by hand. niceStep rounds a raw step up
 * to 1, 2, 2.5 or 5 times a power of ten. upperBound and lowerBound take the two data extremes in
 * either order and a line count, where 5 lines give 4 gaps. An optional last argument is a padding
 * percent of the range. Each bound call is independent and keeps no state.
 */
package com.qiniu.quotation.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Axis scale rules, with values worked out by hand. */
public class ChartMathTest {

    @Test
    public void stepIsTheNextOfOneTwoTwoAndAHalfFive() {
        // 0.37 scales to 3.7, whose next value up is 5, giving 0.5; 13 scales to 1.3, next 2,
        // giving 20. An exact 1 stays 1, and 2.3 becomes 2.5.
        assertEquals(0.5f, ChartMath.niceStep(0.37f), 1e-6);
        assertEquals(20f, ChartMath.niceStep(13f), 1e-6);
        assertEquals(1f, ChartMath.niceStep(1f), 1e-6);
        assertEquals(2.5f, ChartMath.niceStep(2.3f), 1e-6);
    }

    @Test
    public void rangeAlreadyOnTheGridStays() {
        // 8..12 over 5 lines: step 1, labels 12, 11, 10, 9, 8
        assertEquals(12f, ChartMath.upperBound(12f, 8f, 5), 1e-6);
        // Range 4 over 4 gaps gives step 1, and both ends are already multiples of it.
        assertEquals(8f, ChartMath.lowerBound(12f, 8f, 5), 1e-6);
    }

    @Test
    public void stepGrowsUntilTheGridCoversTheData() {
        // 3..13: step 2.5 from 2.5 reaches only 12.5, so step 5 from 0 to 20
        assertEquals(20f, ChartMath.upperBound(13f, 3f, 5), 1e-6);
        assertEquals(0f, ChartMath.lowerBound(13f, 3f, 5), 1e-6);
        // the two values may come in either order
        assertEquals(0f, ChartMath.lowerBound(3f, 13f, 5), 1e-6);
    }

    @Test
    public void flatDataGetsATenthOfItsValueAsRange() {
        // 10..10 becomes 9.5..10.5, step 0.25
        assertEquals(10.5f, ChartMath.upperBound(10f, 10f, 5), 1e-6);
        assertEquals(9.5f, ChartMath.lowerBound(10f, 10f, 5), 1e-6);
    }

    @Test
    public void paddingWidensHalfOnEachSide() {
        // 8..12 with 50%: 7..13, step 2, grid 6..14
        assertEquals(14f, ChartMath.upperBound(12f, 8f, 5, 50), 1e-6);
        // The 50% is of the range 4, so 2 is added, 1 on each side; 6 over 4 gaps is 1.5, rounded
        // up to step 2.
        assertEquals(6f, ChartMath.lowerBound(12f, 8f, 5, 50), 1e-6);
    }
}
