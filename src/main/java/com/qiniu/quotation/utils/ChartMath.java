/*
 * Turns a data minimum and maximum into an axis range with round tick spacing. niceStep rounds a
 * spacing up to the next 1, 2, 2.5, 5 or 10 times a power of ten. scaleRange fits a floor-aligned
 * range of equal steps that covers both values, and moves to a larger step when a smaller one
 * falls short. The bound helpers return one end of that range, optionally after widening the data
 * by a percentage.
 */
package com.qiniu.quotation.utils;

/**
 * 图表坐标刻度计算：把数据的最大最小值扩展成整齐的刻度范围
 */
public class ChartMath {

    /** 刻度间距只取 1、2、2.5、5 乘以 10 的整数次幂 */
    private static final float[] NICE_STEPS = {1f, 2f, 2.5f, 5f, 10f};

    /**
     * 不小于 raw 的最小整齐间距，如 0.37 得 0.5，13 得 20
     */
    public static float niceStep(float raw) {
        // Zero, negative, NaN or infinite spacings fall back to 1.
        if (raw <= 0 || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        // The power of ten at or below raw: 0.37 gives 0.1 and 13 gives 10.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        for (float step : NICE_STEPS) {
            double candidate = step * magnitude;
            // 容许浮点误差，0.3 的量级计算不会得到 0.30000001 的下一档
            if (candidate >= raw * (1 - 1e-6)) {
                return (float) candidate;
            }
        }
        return (float) (10 * magnitude);
    }

    /**
     * 计算刻度范围 {下界, 上界}：lines 条刻度线(至少2条)等分，间距为整齐值，范围包含两个数据值。
     * 两个值先后顺序不限；两值相等时以该值的十分之一(为0时取1)作为范围。
     */
    public static float[] scaleRange(float a, float b, int lines) {
        float max = Math.max(a, b);
        float min = Math.min(a, b);
        // Fewer than two lines is treated as two, so there is always at least one gap.
        int gaps = Math.max(lines - 1, 1);
        float range = max - min;
        if (range <= 0) {
            // Example: two values of 50 give range 5 and become 47.5–52.5; two zeros become -0.5
            // to 0.5.
            range = max == 0 ? 1f : Math.abs(max) / 10f;
            min -= range / 2;
            max += range / 2;
        }
        // Example: a = 12, b = 38 and 5 lines give range 26 over 4 gaps, so 6.5 rounds up to a
        // step of 10. The lower bound is 10 and the upper is 50, which covers 38.
        float step = niceStep(range / gaps);
        while (true) {
            float lower = (float) (Math.floor(min / step) * step);
            float upper = lower + step * gaps;
            if (upper >= max - step * 1e-6) {
                return new float[]{lower, upper};
            }
            // niceStep of an exact step returns that step, so nudging it up moves to the next one.
            // Example: 9 and 21 with 3 lines try a step of 10, giving 0–20, which misses 21; the
            // next step, 20, gives 0–40.
            step = niceStep(step * 1.0001f);
        }
    }

    public static float upperBound(float max, float min, int lines) {
        return scaleRange(max, min, lines)[1];
    }

    public static float lowerBound(float max, float min, int lines) {
        return scaleRange(max, min, lines)[0];
    }

    /**
     * 先按 paddingPercent 把数据范围放宽(上下各一半)，再取整齐刻度，使曲线不贴着图表上下边
     */
    public static float upperBound(float max, float min, int lines, int paddingPercent) {
        // Half the percentage goes on each side: max 110, min 90 and 10 percent give a pad of 1,
        // so the range becomes 89–111 before rounding.
        float pad = Math.abs(max - min) * paddingPercent / 200f;
        return upperBound(Math.max(max, min) + pad, Math.min(max, min) - pad, lines);
    }

    public static float lowerBound(float max, float min, int lines, int paddingPercent) {
        float pad = Math.abs(max - min) * paddingPercent / 200f;
        return lowerBound(Math.max(max, min) + pad, Math.min(max, min) - pad, lines);
    }
}
