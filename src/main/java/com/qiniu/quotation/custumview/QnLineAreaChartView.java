/*
 * Draws one or more series of fractional values as percentage charts inside a grid: filled
 * gradient areas, or plain polylines for series whose line type is 0. Only the window of points
 * from displayFrom through displayFrom+displayNumber-1 is shown, and the move and zoom methods
 * slide or resize it. Each onDraw rebuilds the y titles, which also recomputes and rounds the
 * value range, then the x titles, then draws the series. While drawing, it stores every visible
 * point's screen position on its ValueEntity. The crosshair methods read those positions to snap
 * to the nearest point and report that point's values to a listener. Every series must hold at
 * least displayFrom+displayNumber points.
 */
package com.qiniu.quotation.custumview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.bs.trade.R;
import com.bs.trade.main.chart.element.entity.LineEntity;
import com.bs.trade.main.chart.element.entity.ValueEntity;
import com.bs.trade.main.chart.element.gesture.IGestureDetector;
import com.bs.trade.main.chart.element.gesture.OnSlipGestureListener;
import com.bs.trade.main.chart.element.gesture.OnZoomGestureListener;
import com.bs.trade.main.chart.element.gesture.Slipable;
import com.bs.trade.main.chart.element.gesture.TouchGestureDetector;
import com.bs.trade.main.chart.element.gesture.Zoomable;
import com.bs.trade.main.chart.element.view.GridChart;
import com.bs.trade.main.helper.ColorHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 渐变面积图表
 * */
public class QnLineAreaChartView extends GridChart implements Slipable, Zoomable {

    /**
     * Absolute index into each series' data of the first visible point.
     */
    protected int displayFrom = 0;//图表起始区域位置
    /**
     * Count of visible points; every drawing, range and title loop walks displayFrom up to
     * displayFrom+displayNumber-1.
     */
    protected int displayNumber = 50;//显示区域长度
    protected int minDisplayNumber = 20;//最小显示区域长度
    /**
     * In the zoom methods, 0 moves displayFrom by 2 so the window keeps its centre, 1 leaves
     * displayFrom alone so the left edge stays put, and 2 moves it by 4 so the right edge stays
     * put.
     */
    protected int zoomBaseLine = 0;//缩放基准线 0~2 代表中 左 右
    protected int dataMultiple = 1;
    /**
     * The rounded axis range used to map values to y; updateRange overwrites it on each draw
     * whenever lines is non-empty.
     */
    protected double minValue;//最小y值
    protected double maxValue;//最大y值
    protected double scaleBase = 1000;//比例因子
    protected int lineWidth = 2;

    /**
     * Filled by drawLongitudeCrossLine with the values at the touched index, one per displayed
     * series.
     */
    private List<Float> currentYield;//当前的收益率
    /**
     * Top and bottom colours of the area fill; the shader spans the full view height.
     */
    int[] gradientColors = new int[]{ColorHelper.getSkinColor(R.color.price_fill_color_1), ColorHelper.getSkinColor(R.color.price_fill_color_4)};

    protected String axisYDecimalFormat = "#0.00%";//y轴格式
    protected String axisXDateTargetFormat = "MM-dd";//x轴日期显示格式
    protected String axisXDateSourceFormat = "yyyyMMdd";//x轴日期源格式

    /**
     * setLinesData points both fields at the same list; drawing and range code read lines.
     */
    protected List<LineEntity<ValueEntity>> lines;
    protected List<LineEntity<ValueEntity>> linesData;
    /**
     * drawLatitudeLines draws only the grid line whose title reads "0%", so this format decides
     * which line appears.
     */
    protected String latitudeFormat = "#0%";
    /**
     * 0 places n points at the centres of n equal cells; any other value puts the first and last
     * points on the edges with n-1 gaps between them.
     */
    protected int lineAlignType = 1;//原点对齐类型

    protected OnZoomGestureListener onZoomGestureListener = new OnZoomGestureListener(); //缩放手势监听器
    protected OnSlipGestureListener onSlipGestureListener = new OnSlipGestureListener();

    protected IGestureDetector gestureHelper = new TouchGestureDetector(this);
    private boolean zoomAble = true;//是否可以缩放
    /**
     * When true, x spacing uses fixed 241 cells or 240 gaps instead of displayNumber, and the x
     * titles are fixed session times.
     */
    private boolean isRealtimeChart = false;

    public QnLineAreaChartView(Context context) {
        super(context);
    }

    public QnLineAreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QnLineAreaChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected float startX = 0, startY = 0;

    /**
     * 绘制渐变色的区域
     */
    protected void drawGradientAreas(Canvas canvas) {
        // For a series with line type 0 this calls drawLineSeries, which draws every displayed
        // series as lines, not only the current one.
        if (lines == null) return;

        for (int j = 0; j < lines.size(); j++) {
            LineEntity<ValueEntity> series = lines.get(j);
            if (series == null || !series.isDisplay()) {//判断数据是否有效
                continue;

            } else if (series.getLineType() == 0) {//线型为0时只绘制线段
                drawLineSeries(canvas);
            } else {
                List<ValueEntity> data = series.getLineData();
                if (data == null) continue;

                Paint paint = new Paint();
                paint.setColor(series.getLineColor());
                paint.setAntiAlias(true);
                // The gradient is anchored to the view from 0 to getHeight(), not to the top of
                // the area, so a low area only shows the lower colours. setAlpha afterwards makes
                // the fill half transparent.
                paint.setShader(new LinearGradient(0, 0, 0, getHeight(), gradientColors, null, Shader.TileMode.REPEAT));//设置为repeat
                paint.setAlpha(128);

                //计算X起始点坐标
                float x;
                // Example: padding width 480 and displayNumber 50 give unitX 9.6 and a first x 4.8
                // in for type 0, and 480/49≈9.8 from the left edge otherwise. Type 0 needs
                // displayNumber above 0, the edge-aligned type needs it above 1.
                float unitX;

                if (lineAlignType == 0) {
                    //若实际显示x个数为n 则进行n等分，起点偏移半格
                    if (isRealtimeChart) {
                        unitX = (float) dataQuadrant.getPaddingWidth() / 241;
                    } else {
                        unitX = (float) dataQuadrant.getPaddingWidth() / displayNumber;
                    }
                    x = dataQuadrant.getPaddingStartX() + unitX / 2;
                } else {//两端对齐
                    if (isRealtimeChart) {
                        unitX = (float) dataQuadrant.getPaddingWidth() / 240;
                    } else {
                        unitX = (float) dataQuadrant.getPaddingWidth() / (displayNumber - 1);
                    }
                    x = dataQuadrant.getPaddingStartX();
                }

                Path path = new Path();

                // The path starts on the bottom edge under the first point, follows the values,
                // and drops to the bottom under the last point, so close() seals a fillable
                // polygon.
                for (int i = displayFrom; i < displayFrom + displayNumber; i++) {

                    double value = data.get(i).getValue();
                    // Example with range -0.03..0.03: value 0 gives (1-0.5)·height, the middle;
                    // maxValue maps to the top padding edge and minValue to the bottom.
                    float y = (float) ((1 - (value - minValue) / (maxValue - minValue)) * dataQuadrant.getPaddingHeight()) + dataQuadrant.getPaddingStartY();//按最大最小值映射到绘图区域的Y坐标

                    if (i == displayFrom) {//第一个点和最后的点，Y定位到底部
                        path.moveTo(x, dataQuadrant.getPaddingEndY());
                        path.lineTo(x, y);
                    } else if (i == displayFrom + displayNumber - 1) {
                        path.lineTo(x, y);
                        path.lineTo(x, dataQuadrant.getPaddingEndY());
                    } else {
                        path.lineTo(x, y);
                    }

                    // These stored positions are what findNearestIndex and the crosshair read;
                    // before the first draw they are not set.
                    data.get(i).setPosition(new PointF(x, y));


                    // Records the screen y of the raw data extremes, which drawLatitudeCrossLine
                    // uses to clamp the horizontal crosshair.
                    if (isEqual(value, maxDataValue)) {
                        maxValueY = data.get(i).getPosition().y;
                    }
                    if (isEqual(value, minDataValue)) {
                        minValueY = data.get(i).getPosition().y;
                    }

                    x += unitX;
                }
                path.close();

                canvas.drawPath(path, paint);

            }
        }

    }


    /**
     * Scans the visible window of every non-null series that has points and takes the raw min and
     * max. These are kept as the data extremes for the crosshair clamp and passed to adjustRange
     * for rounding. If no series has points, the sentinels stay in place and adjustRange's first
     * check turns them into ±0.03.
     */
    protected void computeRange() {

        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int j = 0; j < lines.size(); j++) {
            LineEntity<ValueEntity> series = lines.get(j);
            if (series == null) continue;
            if (series.getLineData().size() > 0) {
                for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
                    if (series.getLineData().get(i).getValue() < min) {
                        min = series.getLineData().get(i).getValue();
                    }
                    if (series.getLineData().get(i).getValue() > max) {
                        max = series.getLineData().get(i).getValue();
                    }
                }
            }
        }

        maxDataValue = max;
        minDataValue = min;

        maxValue = max;
        minValue = min;
        adjustRange();



    }


    /**
     * 按纵轴等分数调整最大最小值
     */
    protected void adjustRangeByStep() {

        // An odd latitude count leaves the range unchanged.
        if (getLatitudeNum() % 2 != 0) {
            Log.d("LineAreaChart", "latitude num must be multiple of 2！");
            return;

        }

        int max;
        // Example with latitude count 4: bounds 0.047 and -0.021 give maxAbs 0.047, then 0.05
        // after rounding, then 5 points; stepping to a multiple of 2 gives 6, so the range becomes
        // -0.06..0.06 and zero sits on the middle grid line.
        max = (int) multiplyRound(roundScale(maxAbs(maxValue, minValue), 2), 100, 0);

        while (max % (getLatitudeNum() / 2) != 0){
            max++;
        }
        maxValue = divideRound(max, 100, 2);
        minValue = -maxValue;
    }

    /**
     * 调整最大最小值
     * 1、max、min都在0.03以内 调至+-0.03
     * 2、以百分点为单位 向上向下取整
     * 3、找到两者的正倍数关系 按到缩放比例
     */
    protected void adjustRange() {

        // Worked example: max 0.047 and min -0.021 widen outward to 0.05 and -0.03. Their ratio
        // 0.05/0.03≈1.67 is below 2, so adjustRangeByStep decides. A ratio of 5 or more pads the
        // larger side to a multiple of 5 points and makes the other side one fifth of it (0.12 and
        // -0.02 become 0.15 and -0.03). A ratio of 2 or more pads to a multiple of 4 and sets the
        // other side to half of it (0.09 and -0.03 become 0.12 and -0.06).
        if (getLatitudeNum() % 2 != 0) {
            Log.d("LineAreaChart", "latitude num must be multiple of 2！");
            return;

        }
        // 0.03f widened to double is slightly below 0.03; the later ceil and floor on the
        // 4-decimal product still round it back to 3 points.
        if (minValue > -0.03f && maxValue < 0.03f) {

            maxValue = 0.03f;
            minValue = -0.03f;
        }


        //以百分点为单位向外取整
        double max = maxValue >= 0 ? Math.ceil(multiplyRound(maxValue, 100, 4)) : Math.floor(multiplyRound(maxValue, 100, 4));
        // Rounding to 4 decimals before ceil or floor keeps binary noise from pushing a value up a
        // whole point; 0.07·100 is 7.000000000000001 as a double.
        double min = minValue >= 0 ? Math.ceil(multiplyRound(minValue, 100, 4)) : Math.floor(multiplyRound(minValue, 100, 4));
        maxValue = divideRound(max, 100, 2);
        minValue = divideRound(min, 100, 2);
        //数据全为非负时 最小值取0
        if (minValue > 0 || isZero(minValue)) {
            // Example with no negatives and latitude count 4: max 0.07 aligns to 0.08 and the
            // minimum becomes 0.
            maxValue = alignToMultiple(roundScale(maxValue, 2), getLatitudeNum());
            minValue = 0;
        } else if (maxValue < 0 || isZero(maxValue)) {
            min = roundScale(Math.abs(minValue), 2);
            maxValue = 0;
            minValue = -alignToMultiple(min, getLatitudeNum());

        } else {

            //用于判断余数 通过余数进行调整
            int intMinValue = Math.abs((int) multiplyRound(Math.abs(minValue), 100, 0));
            int intMaxValue = Math.abs((int) multiplyRound(Math.abs(maxValue), 100, 0));


            double dmin = Math.abs(minValue);
            double dmax = Math.abs(maxValue);
            Log.d("LineAreaChart", "intMin" + intMinValue + "intMax" + intMaxValue + "dMin" + dmin + "dMax" + dmax);
            // 负数绝对值大于正数情况
            if (dmin > dmax) {

                // Both bounds are nonzero in this branch, so the ratio divisions never divide by
                // zero.
                if (divideRound(dmin, dmax, 2) >= 5) {
                    while (intMinValue % 5 != 0) {
                        intMinValue++;
                    }
                    int newMaxValue = intMinValue / 5;
                    minValue = -divideRound(intMinValue, 100, 2);
                    maxValue = divideRound(newMaxValue, 100, 2);
                } else if (divideRound(dmin, dmax, 2) >= 2) {
                    while (intMinValue % 4 != 0) {
                        intMinValue++;
                    }
                    int newMaxValue = intMinValue / 4;
                    minValue = -divideRound(intMinValue, 100, 2);
                    maxValue = multiplyRound(divideRound(newMaxValue, 100, 2), 2, 2);
                } else {
                    adjustRangeByStep();
                }

            } else if (dmin < dmax) {

                if (divideRound(dmax, dmin, 2) >= 5) {
                    while (intMaxValue % 5 != 0) {
                        intMaxValue++;
                    }
                    int newMinValue = intMaxValue / 5;
                    minValue = -divideRound(newMinValue, 100, 2);
                    maxValue = divideRound(intMaxValue, 100, 2);
                } else if (divideRound(dmax, dmin, 2) >= 2) {
                    while (intMaxValue % 4 != 0) {
                        intMaxValue++;
                    }
                    int newMinValue = intMaxValue / 4;
                    minValue = -multiplyRound(divideRound(newMinValue, 100, 2), 2, 2);
                    maxValue = divideRound(intMaxValue, 100, 2);
                } else {
                    adjustRangeByStep();
                }

            } else {
                adjustRangeByStep();
            }


        }
    }

    /**
     * 更新最大最小值
     */
    protected void updateRange() {
        // adjustRangeByStep runs after computeRange, so with an even latitude count the range used
        // for drawing is always symmetric about zero, whatever adjustRange chose. If lines is
        // empty it applies to the current minValue and maxValue.
        if (lines == null) {
            return;
        }

        if (lines.size() > 0) {
            computeRange();
        }

        adjustRangeByStep();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Must run before drawGradientAreas: it calls updateRange, which sets the minValue and
        // maxValue used for the y mapping. The areas are then painted before super.onDraw, so
        // anything the parent paints lands on top of them.
        updateLatitudeTitles();
        updateLongitudeTitles();
        // Resetting both dash flags here on every draw overrides any earlier setter call.
        setDashLongitude(false);
        setDashLatitude(false);
        if (lines != null) {
            drawGradientAreas(canvas);
        }

        super.onDraw(canvas);

    }


    /**
     * 绘制功能标签
     */

    @Override
    protected void drawLongitudeCrossLine(Canvas canvas) {
        //判断是否处于触摸状态
        if (!crossLineShowing) return;
        //判断是否显示长按信息
        if (!this.displayAxisXTitle) return;


        if (!displayCrossXOnTouch) return;
        if (touchPoint == null) return;
        if (touchPoint.x <= 0) return;

        if (lines == null || lines.size() == 0) {
            return;
        }

        if (lines.get(0).getLineData() == null || lines.get(0).getLineData().size() == 0) {
            return;
        }


        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        // y just below the data quadrant and axis; the x tag hangs below it and the vertical line
        // ends there.
        float start = dataQuadrant.getHeight() + axisWidth;
        // The nearest index is computed from positions stored during drawing. It is -1 until a
        // frame has stored a position for every visible point of the first series.
        int newX = findNearestIndex(touchPoint.x);
        if (newX == -1) {
            return;
        }

        float markX = lines.get(0).getLineData().get(newX).getPosition().x;
        // The tag is three font sizes wide and centred on the snapped x. Its text index comes from
        // getAxisXGraduate, computed from that x rather than from newX.
        drawTagAt(new PointF(markX - longitudeFontSize * 3.0F / 2.0F, borderWidth + start + 6), new PointF(markX + longitudeFontSize * 3.0F / 2.0F, borderWidth + start + axisXTitleQuadrantHeight + 6), getAxisXGraduate((Float) markX), longitudeFontSize, canvas, newX);

        canvas.drawLine(markX, borderWidth, markX, start, paint);
        // The same list object is cleared and refilled on every draw, so a listener that keeps it
        // sees later changes.
        if (currentYield == null) {
            currentYield = new ArrayList<>();
        }
        currentYield.clear();
        // Series are walked from last to first, so currentYield lists values in reverse series
        // order. Every displayed series must have a point at newX with a position set.
        for (int i = lines.size() - 1; i > -1; i--) {
            if (!lines.get(i).isDisplay()) continue;

            Paint circleBasePaint = new Paint();
            circleBasePaint.setAntiAlias(true);
            circleBasePaint.setColor(lines.get(i).getCircleColor());
            canvas.drawCircle(lines.get(i).getLineData().get(newX).getPosition().x, lines.get(i).getLineData().get(newX).getPosition().y, 15, circleBasePaint);


            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(lines.get(i).getLineColor());
            circlePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(lines.get(i).getLineData().get(newX).getPosition().x, lines.get(i).getLineData().get(newX).getPosition().y, 8, circlePaint);


            //设置当前收益率
            currentYield.add((float) lines.get(i).getLineData().get(newX).getValue());

        }

        // crossLineFirstShow is set by showCrossLineTask, so the first frame after the crosshair
        // appears reports a start and later frames report moves.
        if (crossLineListener != null) {
            if (crossLineFirstShow) {
                crossLineListener.onCrossLineStart(currentYield, touchPoint);
                crossLineFirstShow = false;

            } else {
                crossLineListener.onCrossLineMove(currentYield, touchPoint);
            }

        }

    }

    /**
     * 绘制跟随手指的横向十字线及纵轴标签
     */

    @Override
    protected void drawLatitudeCrossLine(Canvas canvas) {
        //判断是否处于触摸状态
        if (!crossLineShowing) return;

        //判断是否显示长按信息
        if (!displayAxisYTitle) return;

        if (!displayCrossYOnTouch) return;

        if (touchPoint == null) return;

        if (lines == null || lines.size() == 0) {
            return;
        }

        if (lines.get(0).getLineData() == null || lines.get(0).getLineData().size() == 0) {
            return;
        }


        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        float start = dataQuadrant.getWidth() + axisWidth - getDataQuadrantPaddingRight();

        float newY = touchPoint.y;


        //限制在数据的最大最小值之间
        if (maxValueY != -1 && minValueY != -1) {
            if (newY > Math.max(maxValueY, minValueY)) {
                newY = Math.max(maxValueY, minValueY);
            }

            if (newY < Math.min(maxValueY, minValueY)) {
                newY = Math.min(maxValueY, minValueY);
            }
        }


        // With axisYPosition 4 the tag sits at the left border and the line runs right from the
        // title column; otherwise the tag is at the right edge and the line starts at the left
        // border.
        if (axisYPosition == 4) {
            drawTag(new PointF(borderWidth, newY - latitudeFontSize / 2.0F - 2), new PointF(borderWidth + axisYTitleQuadrantWidth, newY + latitudeFontSize / 2.0F + 2), getAxisYGraduate((Float) newY), latitudeFontSize, canvas);

            canvas.drawLine(borderWidth + axisYTitleQuadrantWidth, newY, borderWidth + axisYTitleQuadrantWidth + start, newY, paint);
        } else {
            drawTag(new PointF(super.getWidth() - borderWidth - axisYTitleQuadrantWidth, newY - latitudeFontSize / 2.0F - 2), new PointF(super.getWidth() - borderWidth, newY + latitudeFontSize / 2.0F + 2), getAxisYGraduate((Float) newY), latitudeFontSize, canvas);
            canvas.drawLine(borderWidth, newY, borderWidth + start, newY, paint);
        }

    }

    private boolean isEqual(double value1, double value2) {
        // Differences strictly within ±0.000001 count as equal.
        return value1 - value2 < 0.000001 && value1 - value2 > -0.000001;
    }

    private boolean isZero(double value) {
        return value - 0 < 0.000001 && value - 0 > -0.000001;
    }

    /**
     * 绘制横轴文本标签，首尾位置的标签向内平移半个标签宽度
     */
    private void drawTagAt(PointF topLeft, PointF bottomRight, String text, int labelSize, Canvas canvas, int newX) {
        //标签区域
        Paint markPaint = new Paint();
        markPaint.setColor(Color.WHITE);
        markPaint.setAlpha(80);
        markPaint.setStyle(Paint.Style.FILL);
        //标签文字
        Paint paintX = new Paint();
        paintX.setColor(crossLinesColor);
        paintX.setAntiAlias(true);  //抗锯齿
        paintX.setTextSize(labelSize);

        // newX is an absolute index, so the half-width shift happens only at the series' first or
        // last point, not at the window edges. Example: font 20 gives a tag width of 60, moved 30
        // inward.
        float tagWidth = bottomRight.x - topLeft.x;
        float left;
        float right;
        if (newX == 0) {
            left = topLeft.x + tagWidth / 2;
            right = bottomRight.x + tagWidth / 2;
        } else if (newX == lines.get(0).getLineData().size() - 1) {
            left = topLeft.x - tagWidth / 2;
            right = bottomRight.x - tagWidth / 2;
        } else {
            left = topLeft.x;
            right = bottomRight.x;
        }
        // The box is filled with paintX in the crossline colour; the paint is then recoloured for
        // the text.
        canvas.drawRoundRect(new RectF(left, topLeft.y, right, bottomRight.y), 2, 2, paintX);


        paintX.setColor(crossLinesFontColor);
        paintX.setTextAlign(Paint.Align.CENTER);
        // The baseline is placed one label size below the top, which roughly centres single-line
        // text in the tag.
        canvas.drawText(text, left + tagWidth / 2, topLeft.y + labelSize, paintX);

    }

    /**
     * 绘制文本标签
     */

    private void drawTag(PointF topLeft, PointF bottomRight, String text, int labelSize, Canvas canvas) {
        //标签区域
        Paint markPaint = new Paint();
        markPaint.setColor(Color.WHITE);
        markPaint.setAlpha(80);
        markPaint.setStyle(Paint.Style.FILL);
        //标签文字
        Paint paintX = new Paint();
        paintX.setColor(crossLinesColor);
        paintX.setAntiAlias(true);  //抗锯齿
        paintX.setTextSize(labelSize);
        canvas.drawRoundRect(new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), 2, 2, paintX);

        paintX.setColor(crossLinesFontColor);
        paintX.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, topLeft.x + (bottomRight.x - topLeft.x) / 2, topLeft.y + labelSize, paintX);

    }


    /**
     * 获取横轴刻度标题
     */

    @Override
    public String getAxisXGraduate(Object value) {
        // The parent's result is parsed as a float and scaled by the cell count: 241 for realtime,
        // else displayNumber. Example: 0.5 with 50 cells gives floor 25, which is clamped to
        // 0..displayNumber-1 and then shifted by displayFrom. Only the first series supplies the
        // titles.
        int index = (int) Math.floor(Float.valueOf(super.getAxisXGraduate(value)) * (isRealtimeChart ? 241 : displayNumber));

        if (index >= displayNumber) {
            index = displayNumber - 1;
        } else if (index < 0) {
            index = 0;
        }

        index = index + displayFrom;

        if (lines == null) {
            return "";
        }

        LineEntity<ValueEntity> series = lines.get(0);
        if (series == null) return "";
        if (!series.isDisplay()) {//判断数据是否有效
            return "";
        }
        List<ValueEntity> data = series.getLineData();
        if (data == null) return "";

        return data.get(index).getTitle();
    }


    @Override
    public String getAxisYGraduate(Object value) {

        // Maps the parent's parsed value linearly onto minValue..maxValue. The number of decimals
        // follows the larger bound: below 0.1 two (0.0512 gives "5.12%"), below 1 one, else none.
        // Example: 0.25 over -0.06..0.06 gives -0.03, shown as "-3.00%".
        double vxr = Float.valueOf(super.getAxisYGraduate(value)) * (maxValue - minValue) + minValue;
        DecimalFormat df;
        double vxr_abs = Math.max(Math.abs(maxValue), Math.abs(minValue));
        if (vxr_abs < 0.1) {
            df = new DecimalFormat("#0.00%");
        } else if (vxr_abs >= 0.1 && vxr_abs < 1) {
            df = new DecimalFormat("#0.0%");
        } else {
            df = new DecimalFormat("#0%");
        }
        return df.format(vxr);
    }


    @Override
    public float getLongitudeSpacing() {

        // For type 0 the outer grid lines sit at the centres of the first and last cells, so the
        // span is the width minus one cell. Example: width 480, displayNumber 50 and 6 titles give
        // (480-9.6)/5=94.08. At least two titles are needed.
        if (lineAlignType == 0) {
            float unitX = (float) dataQuadrant.getPaddingWidth() / displayNumber;
            return ((float) dataQuadrant.getPaddingWidth() - unitX) / (longitudeTitles.size() - 1);
        } else {
            return (float) dataQuadrant.getPaddingWidth() / (longitudeTitles.size() - 1);
        }
    }


    @Override
    public float getLongitudeStartX() {
        // Matches the first point's x in drawGradientAreas for non-realtime data, keeping the grid
        // lines on data points.
        float unitX;
        float startPos;
        if (lineAlignType == 0) {
            unitX = (float) dataQuadrant.getPaddingWidth() / displayNumber;
            startPos = dataQuadrant.getPaddingStartX() + unitX / 2;
        } else {
            startPos = dataQuadrant.getPaddingStartX();
        }
        return startPos;
    }

    /**
     * 绘制功能横线
     */

    @Override
    protected void drawLatitudeLines(Canvas canvas) {

        if (latitudeTitles == null) return;

        if (!displayLatitude) return;

        if (!displayAxisYTitle) return;


        if (latitudeTitles.size() <= 1) return;
        if (this.lines == null || this.lines.size() == 0) {
            return;
        }
        if (this.lines.get(0).getLineData() == null || this.lines.get(0).getLineData().size() == 0) {
            return;
        }

        // Lines span the quadrant width minus its right padding.
        float w = dataQuadrant.getWidth() - getDataQuadrantPaddingRight();
        Paint dashLinePaint = new Paint();
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setColor(latitudeColor);
        dashLinePaint.setStrokeWidth(latitudeWidth);
        dashLinePaint.setAntiAlias(true);
        if (dashLatitude) {
            dashLinePaint.setPathEffect(dashEffect);
        }

        Paint textPaint = new Paint();
        textPaint.setColor(latitudeFontColor);
        textPaint.setTextSize(latitudeFontSize);
        textPaint.setAntiAlias(true);

        // Titles are listed bottom-up by updateLatitudeTitles, so title i sits i units above the
        // bottom. Example: 5 titles over 200 px put title 2 100 px up.
        float latitudeUnitHeight = dataQuadrant.getPaddingHeight() / (latitudeTitles.size() - 1);
        float startX;
        float startY;

        float maxProgressHeight = getHeight() - this.borderWidth - this.axisXTitleQuadrantHeight - axisWidth - dataQuadrant.getPaddingBottom();

        if (axisYPosition == 4) {

            startX = this.borderWidth + axisYTitleQuadrantWidth + axisWidth;
            startY = maxProgressHeight;

            for (int i = 0; i < latitudeTitles.size(); i++) {

                // updateLatitudeTitles pads titles with leading spaces and formats near-zero
                // values as plain 0, so stripping the spaces lets the "0%" match work without a
                // stray "-0%".
                String number_of_stock = latitudeTitles.get(i).replaceAll(" ", "");

                //只绘制0%刻度线
                if (TextUtils.equals(number_of_stock, "0%")) {


                    float lineYPosition = startY - i * latitudeUnitHeight;
                    Path dashPath = new Path();
                    dashPath.moveTo(startX, lineYPosition);
                    dashPath.lineTo(startX + w, lineYPosition);
                    canvas.drawPath(dashPath, dashLinePaint);
                }
            }
        } else {

            startX = this.borderWidth;
            startY = maxProgressHeight;

            for (int i = 0; i < latitudeTitles.size(); i++) {

                String number_of_stock = latitudeTitles.get(i).replaceAll(" ", "");

                //只绘制0%刻度线
                if (TextUtils.equals(number_of_stock, "0%")) {


                    float lineYPosition = startY - i * latitudeUnitHeight;
                    Path dashPath = new Path();
                    dashPath.moveTo(startX, lineYPosition);
                    dashPath.lineTo(startX + w, lineYPosition);
                    canvas.drawPath(dashPath, dashLinePaint);
                }
            }
        }
    }

    @Override
    protected void drawLongitudeLines(Canvas canvas) {
        //判断数据是否为空
        if (longitudeTitles == null) return;


        if (!displayLongitude) return;


        if (this.lines == null || this.lines.size() == 0) {
            return;
        }

        if (this.lines.get(0).getLineData() == null || this.lines.get(0).getLineData().size() == 0) {
            return;
        }


        int xNum = longitudeTitles.size();
        float startY = dataQuadrant.getHeight();

        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(longitudeColor);
        linePaint.setStrokeWidth(longitudeWidth);
        linePaint.setAntiAlias(true);
        if (dashLongitude) {
            linePaint.setPathEffect(dashEffect);
        }


        // Spacing divides by the title count minus one, so one title draws nothing; index 0 is
        // skipped, leaving no line at the first position.
        if (xNum > 1) {

            float unitX = getLongitudeSpacing();
            float startPos = getLongitudeStartX();

            for (int i = 0; i < xNum; i++) {
                if (i != 0) {
                    Path path = new Path();
                    float curX = i * unitX + startPos;
                    path.moveTo(curX, borderWidth);
                    path.lineTo(curX, startY);
                    canvas.drawPath(path, linePaint);
                }
            }
        }

    }

    protected void updateLatitudeTitles() {
        // This is where the range is recomputed each frame. Titles run from minValue upward in
        // latitude-count steps, and then maxValue is appended, giving count+1 titles. Example:
        // -0.06..0.06 with 4 gives -6%, -3%, 0%, 3%, 6%.
        updateRange();
        List<String> titleList = new ArrayList<>();
        // The step is computed in float, so intermediate values can land a hair off zero; isZero
        // catches that.
        float unit = (float) (maxValue - minValue) / (getLatitudeNum());

        for (int i = 0; i < getLatitudeNum(); ++i) {
            double value = minValue + i * unit;
            String title;
            if (isZero(value)) {
                title = new DecimalFormat(latitudeFormat).format(0);
            } else {
                title = new DecimalFormat(latitudeFormat).format(value);
            }
            //在刻度值不够的时候进行补空格，保持每个纵轴值的宽度一致
            if (title.length() < super.getLatitudeMaxTitleLength()) {
                while (title.length() < super.getLatitudeMaxTitleLength()) {
                    title = " " + title;
                }
            }
            titleList.add(title);
        }

        String title = new DecimalFormat(latitudeFormat).format(maxValue);

        if (title.length() < super.getLatitudeMaxTitleLength()) {
            while (title.length() < super.getLatitudeMaxTitleLength()) {
                title = " " + title;
            }
        }
        titleList.add(title);


        super.setLatitudeTitles(titleList);

    }

    /**
     * 调整横轴标签
     */
    protected void updateLongitudeTitles() {
        List<String> titleList = new ArrayList<>();

        // Realtime charts use five fixed session-time titles, independent of the data.
        if (isRealtimeChart) {

            titleList.add("09:30");
            titleList.add("10:30");
            titleList.add("11:30-13:00");
            titleList.add("14:00");
            titleList.add("15:00");

            super.setLongitudeTitles(titleList);
            return;
        }
        if (lines == null || lines.size() <= 0) {
            super.setLongitudeTitles(titleList);
            return;
        }

        // Example: displayNumber 50 and longitude count 4 give unit 12.25 and positions 0, 12, 25,
        // 37, with the last visible point 49 appended for five titles.
        double unit = divideRound(displayNumber - 1, getLongitudeNum(), 4);

        // With fewer visible points than the latitude count, each visible point gets its own
        // title.
        if (displayNumber < getLatitudeNum()) {
            for (int x = 0; x < displayNumber; x++) {

                int posX = x + displayFrom;
                titleList.add(lines.get(0).getLineData().get(posX).getTitle());

            }
        } else {
            for (int i = 0; i < getLongitudeNum(); ++i) {
                int position = (int) Math.round(i * unit);
                if (position > displayNumber - 1) {
                    position = displayNumber - 1;
                }
                int posX = position + displayFrom;
                titleList.add(lines.get(0).getLineData().get(posX).getTitle());
            }
            titleList.add(lines.get(0).getLineData().get(displayFrom + displayNumber - 1).getTitle());
        }

        super.setLongitudeTitles(titleList);
    }

    private double roundScale(double value, int scale) {
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal a = new BigDecimal(Double.toString(value));
        BigDecimal b = new BigDecimal("1");
        // Dividing by one with a scale rounds half-up, away from zero on ties. Going through
        // Double.toString keeps 0.045 as written, so it becomes 0.05 rather than rounding its
        // binary expansion down.
        return a.divide(b, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



    /**
     * 绘制线段
     */
    protected void drawLineSeries(Canvas canvas) {
        // Uses the same x layout and y mapping as drawGradientAreas and stores positions too, so
        // the crosshair works for line-type series.
        if (lines == null) return;

        for (int j = 0; j < lines.size(); j++) {
            LineEntity<ValueEntity> series = lines.get(j);
            if (series == null || !series.isDisplay()) {//判断数据是否有效
                continue;
            }

            List<ValueEntity> data = series.getLineData();
            if (data == null) continue;

            Paint paint = new Paint();
            paint.setColor(series.getLineColor());
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineWidth);

            //计算X起始点坐标
            float x;
            float unitX;

            if (lineAlignType == 0) {
                //若实际显示x个数为n 则进行n等分，起点偏移半格
                if (isRealtimeChart) {
                    unitX = (float) dataQuadrant.getPaddingWidth() / 241;
                } else {
                    unitX = (float) dataQuadrant.getPaddingWidth() / displayNumber;
                }
                x = dataQuadrant.getPaddingStartX() + unitX / 2;
            } else {//两端对齐
                if (isRealtimeChart) {
                    unitX = (float) dataQuadrant.getPaddingWidth() / 240;
                } else {
                    unitX = (float) dataQuadrant.getPaddingWidth() / (displayNumber - 1);
                }
                x = dataQuadrant.getPaddingStartX();
            }

            PointF prePoint = null;//记录上次绘制的点

            for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
                double value = data.get(i).getValue();

                float y = (float) ((1 - (value - minValue) / (maxValue - minValue)) * dataQuadrant.getPaddingHeight()) + dataQuadrant.getPaddingStartY();//按最大最小值映射到绘图区域的Y坐标

                // The first visible point has no predecessor, so a segment is drawn only from the
                // second point on.
                if (i > displayFrom) {
                    canvas.drawLine(prePoint.x, prePoint.y, x, y, paint);
                }

                prePoint = new PointF(x, y);
                data.get(i).setPosition(prePoint);

                if (isEqual(value, maxDataValue)) {
                    maxValueY = data.get(i).getPosition().y;
                }
                if (isEqual(value, minDataValue)) {
                    minValueY = data.get(i).getPosition().y;
                }

                // 设置下一个X起始点
                x += unitX;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //手指抬起时隐藏十字线
        if (event.getAction() == MotionEvent.ACTION_UP) {
            crossLineShowing = false;
            postInvalidate();
            if (crossLineListener != null)
                crossLineListener.onCrossLineEnd();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (crossLineShowing) {
                // x and y are used as the event reports them, relative to the view's top left.
                if (touchPoint == null) {
                    touchPoint = new PointF(event.getX(), event.getY());
                } else {
                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();
                }
                postInvalidate();
            }
        }

        gestureDetector.onTouchEvent(event);


        return true;
    }


    private Handler handler = new Handler();


    /**
     * Shows the crosshair and flags the first show, so the next crosshair draw calls
     * onCrossLineStart.
     */
    private Runnable showCrossLineTask = new Runnable() {

        @Override
        public void run() {

            setShowCrossLine(true);
            crossLineFirstShow = true;
            postInvalidate();
        }
    };


    @Override
    public void moveRight() {

        // Example with 100 points and displayNumber 50: from 40, 90<96 so it becomes 44; from 47,
        // it snaps to 50, the last full window. This needs at least displayNumber points.
        int zoneLen = lines.get(0).getLineData().size();

        if (displayFrom + displayNumber < zoneLen - 4) {
            displayFrom += 4;
        } else {
            displayFrom = zoneLen - displayNumber;
        }

        if (displayFrom + displayNumber >= zoneLen) {
            displayFrom = zoneLen - displayNumber;
        }

        postInvalidate();
    }


    @Override
    public void moveLeft() {

        int zoneLen = lines.get(0).getLineData().size();

        // Steps back 4 points, floored at 0. The later clamp keeps the window inside the data if
        // displayNumber exceeds what remains.
        if (displayFrom <= 4) {
            displayFrom = 0;
        } else if (displayFrom > 4) {
            displayFrom -= 4;
        }

        if (displayFrom + displayNumber >= zoneLen) {
            displayFrom = zoneLen - displayNumber;
        }

        postInvalidate();
    }


    @Override
    public void zoomIn() {

        if (!zoomAble) {
            return;
        }

        // Example with baseline 0: displayNumber 50 from 10 becomes 46 from 12, trimming two
        // points from each side. The result is clamped to minDisplayNumber and then shifted to fit
        // within the data.
        if (displayNumber > minDisplayNumber) {
            if (zoomBaseLine == 0) {
                displayNumber -= 4;

                displayFrom += 2;

            } else if (zoomBaseLine == 1) {
                displayNumber -= 4;

            } else if (zoomBaseLine == 2) {
                displayNumber -= 4;

                displayFrom += 4;
            }

            if (displayNumber < minDisplayNumber) {
                displayNumber = minDisplayNumber;
            }

            if (displayFrom + displayNumber >= lines.get(0).getLineData().size()) {
                displayFrom = lines.get(0).getLineData().size() - displayNumber;
            }
            postInvalidate();
        }
    }

    @Override
    public void zoomOut() {

        if (!zoomAble) {
            return;
        }

        // This local bound is the point count minus one and hides the field of the same name.
        // Example with 60 points: 54 grows to 58, while 57 would pass 59 and is set to 59 starting
        // from 0.
        int zoneLen = lines.get(0).getLineData().size();
        int minDisplayNumber = zoneLen - 1;
        if (displayNumber < minDisplayNumber) {
            if (displayNumber + 4 > minDisplayNumber) {
                displayNumber = minDisplayNumber;
                displayFrom = 0;

            } else {
                if (zoomBaseLine == 0) {
                    displayNumber += 4;
                    if (displayFrom > 2) {
                        displayFrom -= 2;
                    } else {
                        displayFrom = 0;
                    }

                } else if (zoomBaseLine == 1) {
                    displayNumber += 4;
                } else if (zoomBaseLine == 2) {
                    displayNumber += 4;
                    if (displayFrom > 4) {
                        displayFrom -= 4;
                    } else {
                        displayFrom = 0;
                    }
                }
            }

            if (displayFrom + displayNumber >= zoneLen) {
                displayNumber = zoneLen - displayFrom;
            }
            postInvalidate();
        }
    }

    private double maxAbs(double data1, double data2) {
        return Math.max(Math.abs(data1), Math.abs(data2));
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时,由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    private static double divideRound(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    private double multiplyRound(double v1, double v2, int scale) {

        // The product is exact in BigDecimal before rounding, so 0.07×100 yields 7.0.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return roundScale(b1.multiply(b2).doubleValue(), scale);
    }

    /**
     * 以百分点为单位，调至不小于data的multiplier的倍数
     */
    private double alignToMultiple(double data, int multiplier) {

        // Example: 0.07 with multiplier 4 gives 7 points, stepped up to 8, so 0.08. A multiplier
        // of zero makes % throw ArithmeticException.
        int max = (int) multiplyRound(data, 100, 0);

        while (max % multiplier != 0) {
            max++;

        }
        return divideRound(max, 100, 2);

    }

    /**
     * 寻找最邻近的索引
     */
    private int findNearestIndex(float x) {
        if (lines == null || lines.size() < 1) {
            Log.e("LineAreaChart", "linesYieldData is empty.");
            return -1;
        }

        List<ValueEntity> lineVal = this.lines.get(0).getLineData();

        if (lineVal == null || lineVal.size() < 1) {
            Log.e("LineAreaChart", "line data is empty.");
            return -1;
        }
        // A linear scan over the first series' visible window; the strict comparison keeps the
        // earlier index on ties. The result is an absolute index into the data.
        int index = -1;
        float minDis = -1;

        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            if (lineVal.get(i).getPosition() == null) {
                Log.e("LineAreaChart", "empty position");
                return -1;
            }

            if (minDis > Math.abs(lineVal.get(i).getPosition().x - x) || minDis == -1) {
                minDis = Math.abs(lineVal.get(i).getPosition().x - x);
                index = i;
            }
        }
        return index;
    }

    /**
     * 获取当前数据
     */
    private List<Double> getCurrentDataYield(){
        return null;
    }

    /**
     * Returns the live list that drawLongitudeCrossLine clears and refills on each crosshair draw.
     */
    public List<Float> getCurrentYield() {
        return currentYield;
    }

    public void setCurrentYield(List<Float> currentYield) {
        this.currentYield = currentYield;
    }

    public int getDataMultiple() {
        return dataMultiple;
    }

    public void setDataMultiple(int dataMultiple) {
        this.dataMultiple = dataMultiple;
    }

    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }

    public void setAxisYDecimalFormat(String axisYDecimalFormat) {
        this.axisYDecimalFormat = axisYDecimalFormat;
    }

    public String getAxisXDateTargetFormat() {
        return axisXDateTargetFormat;
    }

    public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
        this.axisXDateTargetFormat = axisXDateTargetFormat;
    }

    public String getAxisXDateSourceFormat() {
        return axisXDateSourceFormat;
    }

    public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
        this.axisXDateSourceFormat = axisXDateSourceFormat;
    }

    public void setGradientColor(int[] colors) {
        this.gradientColors = colors;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public double getMinValue() {
        return minValue;
    }

    /**
     * The next draw overwrites this through updateRange whenever lines is non-empty.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public int getDisplayFrom() {
        return displayFrom;
    }

    /**
     * No bounds check; callers must keep displayFrom+displayNumber within every series' size.
     */
    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    public int getZoomBaseLine() {
        return zoomBaseLine;
    }

    public void setZoomAble(boolean zoom){
        this.zoomAble = zoom;

    }
    public boolean getZoomAble(){
       return this.zoomAble;

    }

    public void setIsRealtimeChart(boolean isRealtimeChart){
        this.isRealtimeChart = isRealtimeChart;

    }
    public boolean getIsRealtimeChart(){
        return this.isRealtimeChart;

    }
    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    public List<LineEntity<ValueEntity>> getLinesData() {
        return linesData;
    }

    public void setLinesData(List<LineEntity<ValueEntity>> linesData) {
        // Assigning data does not trigger a redraw by itself.
        this.linesData = linesData;
        this.lines = linesData;
    }

    public int getLineAlignType() {
        return lineAlignType;
    }

    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }

    public void setOnZoomGestureListener(OnZoomGestureListener onZoomGestureListener) {
        this.onZoomGestureListener = onZoomGestureListener;
    }

    public void setOnSlipGestureListener(OnSlipGestureListener onSlipGestureListener) {
        this.onSlipGestureListener = onSlipGestureListener;
    }

    @Override
    public OnSlipGestureListener getOnSlipGestureListener() {
        return this.onSlipGestureListener;
    }

    @Override
    public OnZoomGestureListener getOnZoomGestureListener() {
        return this.onZoomGestureListener;
    }
}
