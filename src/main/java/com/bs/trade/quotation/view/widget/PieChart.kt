/*
 * Draws a pie of coloured slices with an optional inner disc and a block of centred text lines on
 * a text view. setData turns the raw values into ratios. It also splits each text into lines and
 * copies the size and colour of its text entry onto each line, then posts a redraw. onDraw paints
 * the slices clockwise from the top and covers the centre with a circle. It then measures every
 * line to find the block's height and widest line, and draws the lines left-aligned inside that
 * centred block.
 */
package com.bs.trade.quotation.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper

/**
 *  饼图
 */
open class PieChart(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * 居中文字
     */
    private val textLines: MutableList<String> = mutableListOf()
    /**
     * textLines & textSizes -> text color
     */
    private val textColors: MutableList<Int> = mutableListOf()

    /**
     * Already converted to pixels in setData; index-aligned with textLines and textColors.
     */
    private val textSizes: MutableList<Float> = mutableListOf()

    /**
     * Per-line baseline offsets from the top of the text block, rebuilt on every draw.
     */
    private val textYOffsets: MutableList<Float> = mutableListOf()
    private var maxTextWidth = 0f

    /**
     * Colour resource ids that are resolved through the skin helper at draw time. A slice is drawn
     * only when this list and sliceRatios have equal size.
     */
    private val sliceColors: MutableList<Int> = mutableListOf()
    private val sliceRatios: MutableList<Float> = mutableListOf()

    private val paint = Paint()

    /**
     * A colour value rather than a resource id, so it is painted as given.
     */
    private var innerCircleColor: Int
    private val innerCirclePadding: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PieChart)
        // Attribute index 0 is the gap in px between the pie's edge and the inner disc; index 1 is
        // the disc colour, which defaults to 0.
        innerCirclePadding = array.getDimensionPixelSize(0, 0).toFloat()
        innerCircleColor = array.getColor(1, 0)
        array.recycle()
    }

    /**
     * 设置内部圆的颜色
     */
    fun setInnerCircleColor(color: Int) {
        this.innerCircleColor = color
        invalidate()
    }

    /**
     * 设置数据及是显示
     * @param colorsRes 每一块扇形的颜色
     * @param data 每一块扇形的占比
     * @param texts 中间显示的文字，用换行符分隔成不同的行显示
     * @param textColorsRes texts相对应每一项的颜色
     * @param textSizes texts相对应每一项的字体大小
     */
    fun setData(colorsRes: List<Int>, data: List<Float>, texts: List<String>, textColorsRes: List<Int>, textSizes: List<Float>) {
        this.sliceColors.clear()
        this.sliceColors.addAll(colorsRes)
        // Values are normalised to fractions of their sum. When the sum is zero, each slice gets
        // an equal share, e.g. three zeros give 1/3 each.
        val sum = data.sum()
        this.sliceRatios.clear()
        data.forEach {
            if (sum == 0f) {
                sliceRatios.add(1f / data.size)
            } else {
                sliceRatios.add(it / sum)
            }
        }

        this.textLines.clear()
        this.textSizes.clear()
        this.textColors.clear()

        var position = 0
        texts.forEach {
            val lines = it.split("\n")
            lines.forEach { line ->
                this.textLines.add(line)
                // Every line split from texts[position] takes size and colour from that same
                // index. textSizes and textColorsRes must therefore be at least as long as texts.
                // Sizes are multiplied by the text paint's density to turn them into px.
                this.textSizes.add(textSizes[position] * getPaint().density)
                this.textColors.add(textColorsRes[position])
            }
            position++
        }
        postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (canvas == null || sliceColors.isEmpty() || sliceRatios.isEmpty() || sliceColors.size != sliceRatios.size) {
            return
        }
        this.paint.reset()
        this.paint.isAntiAlias = true

        this.paint.strokeWidth = 1f
        this.paint.style = Paint.Style.FILL

        val rectF = RectF(
                this.paint.strokeWidth / 2,
                this.paint.strokeWidth / 2,
                this.width - this.paint.strokeWidth / 2,
                this.height - this.paint.strokeWidth / 2)

        // Drawing starts at -90°, the top of the oval, and goes clockwise.
        var startAngle = -90f
        sliceColors.forEachIndexed { index, it ->
            paint.color = ColorHelper.getSkinColor(it)
            val sweepAngle = if (index != this.sliceColors.lastIndex) {
                // Every slice but the last is rounded to whole degrees. The last slice sweeps
                // whatever is left up to 270°, so the pie closes at exactly 360°. For ratios 0.3,
                // 0.3 and 0.4, the slices are 108°, 108° and 270 - 126 = 144°.
                Math.round(sliceRatios[index] * 360).toFloat()
            } else { // 最后一个
                270 - startAngle
            }
            canvas.drawArc(rectF, startAngle, sweepAngle, true, this.paint)
            startAngle += sweepAngle
        }

        paint.color = innerCircleColor
        // The disc's radius is half the shorter side minus the padding. It is painted over the
        // slice centres, so the pie shows as a ring when the colour is visible.
        canvas.drawCircle(this.width * 0.5f, this.height * 0.5f, Math.min(this.width, this.height) / 2 - innerCirclePadding, paint)


        // 绘制中间文字
        if (textLines.isNotEmpty() && textColors.isNotEmpty() && textSizes.isNotEmpty()) {
            paint.reset()
            // 计算总宽高的时候，使多行文字全部居中显示
            var totalHeight = 0f
            textYOffsets.clear()
            maxTextWidth = 0f

            for (index in 0 until textLines.size) {
                paint.textSize = textSizes[index]
                val height = paint.fontMetrics.bottom - paint.fontMetrics.top
                // A line's baseline sits -top below the top of its own row, plus the height of all
                // rows above it.
                textYOffsets.add(-paint.fontMetrics.top + totalHeight)
                totalHeight += height
                if (index != textLines.lastIndex) {
                    // Spacing is added only between lines, never after the last. It is the view's
                    // lineSpacingExtra on API 16 and up, and 3 density units on older versions.
                    totalHeight += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lineSpacingExtra
                    } else {
                        getPaint().density * 3
                    }
                }
                maxTextWidth = Math.max(maxTextWidth, paint.measureText(textLines[index]))
            }

            // Every line shares one left edge, taken from the widest line, so the block as a whole
            // is centred while its lines are left-aligned.
            val left = (width - maxTextWidth) / 2
            val top = (height - totalHeight) / 2
            var position = 0
            paint.textAlign = Paint.Align.LEFT
            paint.isAntiAlias = true
            textLines.forEach {
                paint.color = ColorHelper.getSkinColor(textColors[position])
                paint.textSize = textSizes[position]
                canvas.drawText(it, left, top + textYOffsets[position], paint)
                position++
            }
        }
    }
}
