/*
 * Draws one label in the chart's top-left corner describing the held position: a "多仓" prefix and
 * red skin colour for a positive quantity, otherwise "空仓" and green, followed by the quantity and
 * price. setAmount and setPrice supply the strings, and nothing is drawn while either is null or
 * empty.
 */
package com.bs.trade.main.chart.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.tellabex.common.utils.DensityUtils;

public class PositionTagView extends BaseChartView {

    private Context context;
    private Paint bgPaint;
    private TextPaint textPaint;
    private final RectF rect;

    /**
     * Padding between text and box edge; it widens and heightens the box and shifts the text by
     * the same amount.
     */
    private int textPadding = 0;
    private int marginTop = 5;
    private int marginLeft = 5;
    private String amount;
    private String price;

    public PositionTagView(Context context) {
        super(context);
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.spToPx(this.context, 8));
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(amount))
            return;

        String text;

        // The casted double is truncated toward zero, so "150.7" shows as 150; a zero quantity
        // takes the short branch.
        long currentAmount = (long) ObjectConverter.toDouble(amount);
        if (currentAmount > 0) {
            text = "多仓" + currentAmount + "@" + price;
            bgPaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_red));
        } else {
            text = "空仓" + currentAmount + "@" + price;
            bgPaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_green));
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        rect.left = marginLeft;
        rect.top = marginTop;
        // The box starts 5 px from the left and top and is as wide as the text plus padding on
        // both sides.
        rect.right = marginLeft + textPaint.measureText(text) + textPadding * 2;
        rect.bottom = marginTop + Math.abs(fontMetrics.top) + textPadding * 2;

        canvas.drawRoundRect(rect, DensityUtils.dpToPx(this.context, 2),
                DensityUtils.dpToPx(this.context, 2), bgPaint);
        // The baseline sits one ascent below the box top so the text starts at the top margin.
        canvas.drawText(text, marginLeft + textPadding
                , marginTop + Math.abs(fontMetrics.ascent) + textPadding, textPaint);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
