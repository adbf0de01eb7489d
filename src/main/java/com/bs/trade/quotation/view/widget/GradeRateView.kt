/*
 * Draws one horizontal bar whose length shows the current value as a share of the end value.
 * setLabels or setProgressColor stores new input and calls invalidate. onDraw then builds a fresh
 * stroke paint and draws from x = 0 to the length given by computeProgressWidth. startLabel is
 * never drawn; it only decides whether the bar is drawn to scale.
 */
package com.bs.trade.quotation.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.DensityUtils
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper

/**
 * 用于显示等级进度的自定义View
 *
 */
open class GradeRateView(private var context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * 起始文字，为空时不按比例绘制
     */
    private var startLabel: String? = ""
    /**
     * 结束值，作为比例的分母
     */
    private var endLabel: String? = ""

    /**
     * 当前值，作为比例的分子
     */
    private var midLabel: String? = ""

    /**
     * Reads style attribute index 0 and falls back to the skin colour when the attribute is
     * absent.
     */
    private var progressColor = context.obtainStyledAttributes(attrs, R.styleable.GradeRateView).getColor(
            0,
            ColorHelper.getSkinColor(R.color.ui_text_4) // 默认进度颜色
    )

    private val lineWidthDp = 3f

    fun setLabels(left: String?, right: String?, mid: String?) {
        this.midLabel = mid
        this.endLabel = right
        this.startLabel = left
        invalidate()
    }


    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint()

        paint.color = progressColor
        paint.strokeWidth = DensityUtils.dp2px(context, lineWidthDp).toFloat()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE

        // Places the stroke near the vertical middle: the view height minus the stroke thickness
        // in px, halved, then shifted down by 3 px.
        val progressHeight = (height - DensityUtils.dp2px(context, lineWidthDp)).toFloat() / 2 + 3
        canvas?.drawLine(0f, progressHeight, computeProgressWidth(), progressHeight, paint)
    }

    /**
     * 根据给定的值计算背景进度的长度（px)
     * @return 进度的长度，不超过View的宽度
     */
    private fun computeProgressWidth(): Float = when {
        // If either the start or the end label is empty, no ratio is computed: the bar is 0 px
        // when the current value is also empty, otherwise a fixed 30 px stub.
        TextUtils.isEmpty(startLabel) || TextUtils.isEmpty(endLabel) -> {
            if (TextUtils.isEmpty(midLabel)) {
                0f
            } else {
                30f
            }
        }
        else -> {
            val min = this.width

            // The ratio comes from divideScaled with scale 2. If it is 0.75 on a 200 px wide view,
            // the length is 150 px; a ratio of 1.25 gives 250, which is capped to 200.
            val rate = BigDecimalUtils.divideScaled(midLabel, endLabel, 2)
            val length = BigDecimalUtils.multiply2(min.toString(), rate.toString()).toString()
            if (BigDecimalUtils.isGreaterThan(length, min.toString())) {
                min.toFloat()
            } else {
                length.toFloat()
            }
        }
    }

}
