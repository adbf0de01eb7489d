/*
 * Text view that fills a band across its top-right corner in the skin's assist color, then draws
 * its text rotated 45 degrees around the view's center.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

public class RotateTextView extends AppCompatTextView {
    private Paint paint;
    private Path path;

    public RotateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ColorHelper.getSkinColor(getContext(), R.color.ui_assist));
        paint.setStrokeWidth(2);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path runs (0,0) → (w,h) → (w,h/2) → (w/2,0) and closes, a shape between the diagonal
        // and the top and right edges; for 100×100 the corners are (0,0), (100,100), (100,50) and
        // (50,0).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
        path.lineTo(getMeasuredWidth() / 2, 0);
        path.close();

        canvas.drawPath(path, paint);
        // save and restore limit the rotation to the text, so drawing after this is not rotated.
        canvas.save();
        canvas.rotate(45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }
}
