/*
 * Draws a dashed horizontal line across the middle of the view, with a filled half-circle cut into
 * each end in the window background colour. Both paints are built once in the constructor, and
 * onDraw sizes everything from the measured height.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

public class DividerDashView extends View {

    private Paint strokePaint;
    private Paint fillPaint;


    public DividerDashView(Context context) {
        super(context);
        initPaints();
    }

    public DividerDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    private void initPaints() {
        strokePaint = new Paint();
        // The colour is read once, when the paints are built.
        strokePaint.setColor(ColorHelper.getSkinColor(getContext(), R.color.light_bg_window));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f);
        strokePaint.setAntiAlias(true);
        // The dash and the gap are each 6 px, starting at phase 0.
        int v = 6;
        strokePaint.setPathEffect(new DashPathEffect(new float[]{v, v}, 0));

        fillPaint = new Paint();
        fillPaint.setColor(ColorHelper.getSkinColor(getContext(), R.color.light_bg_window));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画线
        int v = getMeasuredHeight() / 2;
        // The radius is half the height, using integer division, and the line is inset by that
        // radius at both ends. For example, height 20 and width 300 draw the line from x 10 to 290
        // at y 10. Circles of radius 10 sit centred on x 0 and x 300, so only half of each falls
        // inside the view.
        canvas.drawLine(v, getMeasuredHeight() / 2, getMeasuredWidth() - v,
                getMeasuredHeight() / 2, strokePaint);

        //画两边半圆
        canvas.drawCircle(0, getMeasuredHeight() / 2, v, fillPaint);
        canvas.drawCircle(getMeasuredWidth(), getMeasuredHeight() / 2, v, fillPaint);
    }
}
