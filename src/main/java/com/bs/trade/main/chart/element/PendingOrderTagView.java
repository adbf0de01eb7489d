/*
 * Draws a tag for each pending order at its price level: a line from the left edge with a small
 * dot, ending in a rounded box near the right edge labelled with side, quantity and price. A buy
 * (direction 1) hangs its box below the line in the red skin colour, and any other direction sits
 * it above in green. The price string is parsed back to a float to find the y position, which is
 * clamped to the view height. Paints and rectangles are built once in the constructor and reused
 * on every draw.
 */
package com.bs.trade.main.chart.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.qiniu.quotation.custumview.chartview.viewbeans.BaseChartView;
import com.tellabex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingOrderTagView extends BaseChartView {

    private final Context context;
    private final Paint bgPaint;
    private final Paint circlePaint;
    private final TextPaint textPaint;
    private final Paint linePaint;

    /**
     * Space between text and box edges; the box height, width and text baseline all include
     * padding * 2 or padding, so changing it resizes every tag.
     */
    private int padding = 0;

    /**
     * Pixels left between the box's right edge and the view's right edge.
     */
    private   int gap = 10;

    private String text = "";

    /**
     * setPendingOrderList stores the caller's list reference rather than a copy, so changes made
     * to that list appear on the next draw.
     */
    private List<PendingOrder> pendingOrders = new ArrayList<PendingOrder>();

    private RectF textRect = new RectF();
    private RectF barRect = new RectF();

    public PendingOrderTagView(Context context) {
        super(context);
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.spToPx(this.context, 8));
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_line));
        linePaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Walking from last to first means earlier entries are painted over later ones where tags
        // overlap.
        for (int i = pendingOrders.size() - 1; i >= 0; i--) {
            PendingOrder pendingOrder = pendingOrders.get(i);
            float price = ObjectConverter.toFloat(pendingOrder.getPrice());
            // This returns rather than skipping, so an order with zero amount or zero price also
            // stops every order at a lower index from being drawn.
            if (pendingOrder.getAmount() == 0 || price == 0)
                return;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();


            // fontMetrics.top is negative (above the baseline), so its absolute value is used as
            // the text height.
            float textHeight = Math.abs(fontMetrics.top);
            float boxHeight = padding * 2 + textHeight;
            float tagY = toYPosition(price);

            float radius = DensityUtils.dpToPx(this.context, 2);
            // A price outside the visible range keeps its tag on the top or bottom edge instead of
            // disappearing.
            if (tagY < 0)
                tagY = 0;
            else if (tagY > viewHeight)
                tagY = viewHeight;

            if (pendingOrder.getDirection() == 1) {//买单
                text = "买单" + pendingOrder.getAmount() + "@" + pendingOrder.getPrice();
                bgPaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_red));
                circlePaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_red));
                textRect.top = tagY;
                textRect.bottom = tagY + textHeight + padding * 2;
                // barRect fills the box's upper-left corner next to the line with the same colour,
                // so that corner is square where the line meets it.
                barRect.top = tagY + 1;
                barRect.bottom = tagY + (boxHeight / 2);
            } else {//卖单
                text = "卖单" + pendingOrder.getAmount() + "@" + pendingOrder.getPrice();
                bgPaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_green));
                circlePaint.setColor(ColorHelper.getSkinColor(R.color.trade_tag_green));
                textRect.top = tagY - textHeight - padding * 2;
                textRect.bottom = tagY;
                barRect.top = tagY - (boxHeight / 2);
                barRect.bottom = tagY - 1;
            }
            float textWidth = textPaint.measureText(text);

            /**最大偏移位置**/
            textRect.left = (viewWidth - padding * 2 - gap) - textWidth;
            textRect.right = viewWidth - gap;
            barRect.left = textRect.left;
            barRect.right = textRect.left + (boxHeight / 2);


            canvas.drawRoundRect(textRect, DensityUtils.dpToPx(this.context, 2),
                    DensityUtils.dpToPx(this.context, 2), bgPaint);
            canvas.drawRect(barRect, bgPaint);
            // The baseline is lifted by the descent so letters with descenders stay inside the
            // box.
            canvas.drawText(text, textRect.left + padding, textRect.bottom - padding - fontMetrics.descent, textPaint);
            canvas.drawLine(0, tagY, textRect.left, tagY, linePaint);
            // The dot's centre is placed 1 px plus one radius from the left edge so the whole
            // circle is visible.
            canvas.drawCircle(1 + radius, tagY, radius, circlePaint);
        }
    }

    public List<PendingOrder> getPendingOrderList() {
        return pendingOrders;
    }

    public void setPendingOrderList(List<PendingOrder> pendingOrders) {
        this.pendingOrders = pendingOrders;
    }


}
