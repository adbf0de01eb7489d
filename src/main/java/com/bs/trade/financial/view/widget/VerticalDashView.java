/*
 * View that draws a single dashed vertical line down its horizontal center, 0.5 dp thick with 2 dp
 * dashes and 2 dp gaps, in the skin's divider color.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

public class VerticalDashView extends View {
    private Paint dashPaint;

    public VerticalDashView(Context context) {
        super(context);
        initPaint();
    }

    public VerticalDashView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Both constructors call this, so the paint exists before the first onDraw; the dash effect
     * uses one length for dash and gap.
     */
    private void initPaint() {
        int dashLength = DensityUtils.dp2px(getContext(), 2);
        dashPaint = new Paint();
        dashPaint.setColor(ColorHelper.getSkinColor(getContext(),R.color.light_divider_assist));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 0.5f));
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x uses integer halving of the measured width, so a 5-px-wide view draws its line at x =
        // 2.
        canvas.drawLine(getMeasuredWidth() / 2, 0, getMeasuredWidth() / 2, getMeasuredHeight(), dashPaint);
    }
}
