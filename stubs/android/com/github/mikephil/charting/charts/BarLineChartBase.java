// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws line and bar data against an x axis and two y axes (evenly spaced labels, grid lines, zero line). A tap
 * selects the nearest entry (a second tap on it clears the selection); a horizontal drag pans a zoomed chart.
 * Pinch and double-tap zoom are not part of this stand-in.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected float mMinOffset = 15f;
    protected boolean mDrawBarShadow = false;
    protected boolean mDrawValueAboveBar = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX, mLastX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected LineData lineData() {
        return null;
    }

    protected BarData barData() {
        return null;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** In dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        float[] all = mData.getMinMax(null);
        if (all == null) {
            return;
        }
        float xMin = all[0], xMax = all[1];
        // Bar data always gets half a bar width of room at each end of the x axis here; the
        // library adds this only after setFitBars(true) and otherwise spans just the entries' x
        // range.
        if (barData() != null) {
            xMin -= barData().getBarWidth() / 2f;
            xMax += barData().getBarWidth() / 2f;
        }
        mXAxis.mAxisMinimum = xMin;
        mXAxis.mAxisMaximum = xMax;
        calcYAxis(mAxisLeft, all);
        calcYAxis(mAxisRight, all);
    }

    private void calcYAxis(YAxis axis, float[] all) {
        float[] mm = mData.getMinMax(axis.getAxisDependency());
        if (mm == null) {
            mm = all;
        }
        float min = mm[2], max = mm[3];
        if (barData() != null) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        axis.mAxisMinimum = min - range * axis.getSpaceBottom() / 100f;
        axis.mAxisMaximum = max + range * axis.getSpaceTop() / 100f;
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    /**
     * Here an axis always gets exactly its label count of labels, spread evenly from min to max
     * with no rounding (count 5 over 0..10 gives 0, 2.5, 5, 7.5, 10); the library picks rounded
     * steps by granularity unless labels are forced.
     */
    private float[] labelValues(AxisBase axis, float min, float max) {
        int n = axis.getLabelCount();
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = min + i * (max - min) / (n - 1);
        }
        return values;
    }

    private float maxLabelWidth(YAxis axis) {
        mPaint.setTextSize(axis.getTextSize());
        float width = 0;
        for (float v : labelValues(axis, axis.mAxisMinimum, axis.mAxisMaximum)) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    protected void prepareContentRect() {
        float min = Utils.convertDpToPixel(mMinOffset);
        float left = min + mExtraLeftOffset, right = min + mExtraRightOffset;
        float top = min + mExtraTopOffset, bottom = min + mExtraBottomOffset;
        if (labelsOutside(mAxisLeft)) {
            left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset();
        }
        if (labelsOutside(mAxisRight)) {
            right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.getTextSize() + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        mViewPortHandler.getContentRect().set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
        float dx = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, dx, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, dx, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
        mViewPortHandler.limitTransAndScale();
    }

    public void fitScreen() {
        mViewPortHandler.getMatrixTouch().reset();
        invalidate();
    }

    /** Scrolls so that the x value is at the left edge of the content (as far as the zoom allows). */
    public void moveViewToX(final float xValue) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mData == null) {
                    return;
                }
                prepareContentRect();
                float[] v = new float[9];
                Matrix touch = mViewPortHandler.getMatrixTouch();
                touch.getValues(v);
                float dx = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
                float local = (xValue - mXAxis.mAxisMinimum) * mViewPortHandler.getContentRect().width() / (dx == 0 ? 1 : dx);
                v[Matrix.MTRANS_X] = -local * v[Matrix.MSCALE_X];
                touch.setValues(v);
                mViewPortHandler.limitTransAndScale();
                invalidate();
            }
        });
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepareContentRect();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        drawGridAndAxisLines(canvas, content);
        int save = canvas.save();
        canvas.clipRect(content);
        if (barData() != null) {
            drawBars(canvas, barData());
        }
        if (lineData() != null) {
            drawLines(canvas, lineData());
        }
        drawHighlight(canvas, content);
        canvas.restoreToCount(save);
        drawAxisLabels(canvas, content);
    }

    private void drawGridAndAxisLines(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        // Horizontal grid lines come from one y axis only, the left one when it is enabled; the
        // library draws the grid of each enabled y axis.
        YAxis y = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        Transformer t = getTransformer(y.getAxisDependency());
        if (y.isEnabled() && y.isDrawGridLinesEnabled()) {
            mPaint.setColor(y.getGridColor());
            for (float v : labelValues(y, y.mAxisMinimum, y.mAxisMaximum)) {
                float py = (float) t.getPixelForValues(0, v).y;
                canvas.drawLine(content.left, py, content.right, py, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            for (float v : visibleXLabels(content)) {
                float px = (float) mLeftAxisTransformer.getPixelForValues(v, 0).x;
                canvas.drawLine(px, content.top, px, content.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
                mPaint.setColor(axis.getAxisLineColor());
                float x = axis == mAxisLeft ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0 && axis.mAxisMaximum >= 0) {
                mPaint.setColor(axis.getZeroLineColor());
                mPaint.setStrokeWidth(axis.getZeroLineWidth());
                float py = (float) getTransformer(axis.getAxisDependency()).getPixelForValues(0, 0).y;
                canvas.drawLine(content.left, py, content.right, py, mPaint);
                mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            // BOTH_SIDED draws the x axis line only at the bottom here, though prepareContentRect
            // reserves room on both sides; the library draws the line at top and bottom.
            float py = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, py, content.right, py, mPaint);
        }
    }

    private float[] visibleXLabels(RectF content) {
        float min = (float) mLeftAxisTransformer.getValuesByTouchPoint(content.left, content.bottom).x;
        float max = (float) mLeftAxisTransformer.getValuesByTouchPoint(content.right, content.bottom).x;
        return labelValues(mXAxis, min, max);
    }

    private void drawAxisLabels(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.FILL);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            boolean left = axis == mAxisLeft;
            boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left + (outside ? -axis.getXOffset() : axis.getXOffset())
                    : content.right + (outside ? axis.getXOffset() : -axis.getXOffset());
            Transformer t = getTransformer(axis.getAxisDependency());
            for (float v : labelValues(axis, axis.mAxisMinimum, axis.mAxisMaximum)) {
                float py = (float) t.getPixelForValues(0, v).y + axis.getTextSize() / 3f + axis.getYOffset();
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, py, mPaint);
            }
        }
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setTextSize(mXAxis.getTextSize());
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        // BOTH_SIDED labels go only below the content here, unlike the library, which draws them
        // above as well.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float py = top ? content.top - mXAxis.getYOffset() : content.bottom + mXAxis.getYOffset() + mXAxis.getTextSize();
        ValueFormatter formatter = mXAxis.getValueFormatter();
        for (float v : visibleXLabels(content)) {
            String label = formatter.getAxisLabel(v, mXAxis);
            float px = (float) mLeftAxisTransformer.getPixelForValues(v, 0).x + mXAxis.getXOffset() - Utils.convertDpToPixel(5f);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mPaint.measureText(label) / 2f;
                px = Math.max(half, Math.min(getWidth() - half, px));
            }
            canvas.drawText(label, px, py, mPaint);
        }
    }

    private void drawLines(Canvas canvas, LineData data) {
        for (ILineDataSet iSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            if (set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                pts[2 * i] = set.getEntryForIndex(i).getX();
                pts[2 * i + 1] = set.getEntryForIndex(i).getY() * mAnimator.getPhaseY();
            }
            t.pointValuesToPixel(pts);
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                path.lineTo(pts[i], pts[i + 1]);
            }
            // The fill uses the line colour and reaches down to the bottom of the content area;
            // the library fills with the data set's own fill colour down to the line its fill
            // formatter gives.
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float bottom = mViewPortHandler.getContentRect().bottom;
                fill.lineTo(pts[pts.length - 2], bottom);
                fill.lineTo(pts[0], bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mPaint);
            // Circles are a fixed 4 dp in the line colour with no hole here; the library takes
            // radius, colours and hole from the data set.
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < pts.length; i += 2) {
                    canvas.drawCircle(pts[i], pts[i + 1], Utils.convertDpToPixel(4f), mPaint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        RectF content = mViewPortHandler.getContentRect();
        for (BarDataSet set : data.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float y = e.getY() * mAnimator.getPhaseY();
                float[] pts = {e.getX() - half, Math.max(y, 0f), e.getX() + half, Math.min(y, 0f)};
                t.pointValuesToPixel(pts);
                mPaint.setStyle(Paint.Style.FILL);
                // The shadow is a fixed translucent black in this stub; the library paints it in
                // the data set's bar shadow colour.
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(pts[0], content.top, pts[2], content.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(pts[0], pts[1], pts[2], pts[3], mPaint);
                if (set.isDrawValuesEnabled()) {
                    ValueFormatter f = set.getValueFormatter();
                    String label = f != null ? f.getBarLabel(e) : mAxisLeft.getValueFormatter().getFormattedValue(e.getY());
                    mPaint.setColor(set.getValueTextColor(i));
                    mPaint.setTextSize(set.getValueTextSize());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    float gap = Utils.convertDpToPixel(4.5f);
                    boolean above = (y >= 0) == mDrawValueAboveBar;
                    float ty = y >= 0 ? (above ? pts[1] - gap : pts[1] + gap + set.getValueTextSize())
                            : (above ? pts[3] + gap + set.getValueTextSize() : pts[3] - gap);
                    canvas.drawText(label, (pts[0] + pts[2]) / 2f, ty, mPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas, RectF content) {
        if (mHighlighted == null || mHighlightedEntry == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        // Only line data sets get a highlight drawn here, so a tapped bar is selected but not
        // marked; the library also shades a selected bar.
        if (!(set instanceof LineDataSet) || !set.isHighlightEnabled()) {
            return;
        }
        LineDataSet line = (LineDataSet) set;
        float[] pos = getMarkerPosition(mHighlightedEntry, mHighlighted);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mPaint.setColor(line.getHighLightColor());
        if (line.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(pos[0], content.top, pos[0], content.bottom, mPaint);
        }
        if (line.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, pos[1], content.right, pos[1], mPaint);
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        YAxis.AxisDependency dep = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        MPPointD p = getTransformer(dep).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
        return new float[]{(float) p.x, (float) p.y};
    }

    private void highlightAt(float x) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs((float) t.getPixelForValues(e.getX(), e.getY()).x - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || best == mHighlightedEntry) {
            highlight(null, null);
        } else {
            highlight(best, new Highlight(best.getX(), best.getY(), bestSet));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled) {
                    mViewPortHandler.getMatrixTouch().postTranslate(event.getX() - mLastX, 0);
                    mViewPortHandler.limitTransAndScale();
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mViewPortHandler.isInBounds(event.getX(), event.getY())) {
                    highlightAt(event.getX());
                    performClick();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
