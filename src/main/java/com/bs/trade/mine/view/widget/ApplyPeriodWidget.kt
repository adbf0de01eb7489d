/*
 * Draws a six-step timeline (start, financing, cash, revealed, dark, listed), puts a date under
 * each step and colours the steps reached by a given stage. setTimeline shows or hides the
 * financing step and fills the six date labels. It then calls highlightStage, which first calls
 * resetStageColors to paint every step in its default colours. After that it recolours only the
 * steps the stage covers. Every view lookup goes through findCachedView, which keeps each view
 * found by findViewById in a map keyed by id, so repeat calls skip the search.
 */
package com.bs.trade.mine.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.StateButton
import java.util.HashMap

/**
 * Only this two-argument constructor exists, so the widget needs an AttributeSet, as XML inflation
 * supplies.
 */
class ApplyPeriodWidget constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * These are the stage codes highlightStage matches on. STATE_LISTED is -1, STATE_NONE is 0 and
     * the others run from 1 to 5, so the numbers do not follow the screen order; STATE_START is 5
     * although its date is dates[0]. An integer outside these codes matches no branch and leaves
     * every step in its reset colours.
     */
    companion object {
        @JvmField
        val STATE_NONE = 0
        @JvmField
        var STATE_LISTED = -1
        @JvmField
        var STATE_FINANCING = 1
        @JvmField
        var STATE_CASH = 2
        @JvmField
        var STATE_DARK = 3
        @JvmField
        var STATE_REVEALED = 4
        @JvmField
        var STATE_START = 5
    }

    init {
        // Inflating with this widget as root attaches the layout's children straight to it, which
        // is what lets findCachedView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.widget_apply_period, this)
    }

    /**
     * dates is read by index: 0 start, 1 financing, 2 cash, 3 revealed, 4 dark, 5 listed. Entries
     * past index 5 are ignored.
     */
    fun setTimeline(dates: List<String>, stage: Int, hasFinancing: Boolean) {

        // With fewer than six dates the call returns before touching anything, so visibility,
        // texts and colours stay as they were.
        if (dates.size < 6) {
            return
        }
        // Both branches switch the same five financing views together: the line, the dot, the
        // inner dot, the label and the date. The financing date text is set further down even
        // while these views are hidden.
        if (hasFinancing) {
            findCachedView(R.id.vLineFinancing).visibility = View.VISIBLE
            (findCachedView(R.id.btnFinancing) as StateButton).visibility = View.VISIBLE
            (findCachedView(R.id.btnFinancingInner) as StateButton).visibility = View.VISIBLE
            (findCachedView(R.id.tvFinancing) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tvFinancingTime) as FontTextView).visibility = View.VISIBLE
        } else {
            // GONE removes the financing views from layout as well as hiding them.
            findCachedView(R.id.vLineFinancing).visibility = View.GONE
            (findCachedView(R.id.btnFinancing) as StateButton).visibility = View.GONE
            (findCachedView(R.id.btnFinancingInner) as StateButton).visibility = View.GONE
            (findCachedView(R.id.tvFinancing) as TextView).visibility = View.GONE
            (findCachedView(R.id.tvFinancingTime) as FontTextView).visibility = View.GONE
        }
        (findCachedView(R.id.tvStartTime) as FontTextView).text = dates[0]
        (findCachedView(R.id.tvFinancingTime) as FontTextView).text = dates[1]
        (findCachedView(R.id.tvCashTime) as FontTextView).text = dates[2]
        (findCachedView(R.id.tvRevealedTime) as FontTextView).text = dates[3]
        (findCachedView(R.id.tvDarkTime) as FontTextView).text = dates[4]
        (findCachedView(R.id.tvListedTime) as FontTextView).text = dates[5]
        // Highlighting must come after the visibility step, because resetStageColors copies
        // btnFinancing's visibility onto btnFinancingInner.
        highlightStage(stage)
    }

    /**
     * 给不同的阶段跑马灯
     */
    private fun highlightStage(stage: Int) {
        // The reset comes first, so colours left by an earlier call never linger; each branch
        // below only paints the steps its stage covers.
        resetStageColors()
        // The theme colour goes to dates and lines, and the theme text colour goes to labels. Dots
        // take the R.color.ui_primary resource directly, not this resolved colour.
        val themeColor: Int = ColorHelper.getSkinColor(R.color.ui_primary)
        val themeTextColor: Int = ColorHelper.getSkinColor(R.color.ui_text_2)
        // STATE_NONE leaves the timeline exactly as the reset left it.
        when (stage) {
            STATE_NONE -> {

            }
            // The start stage colours the start label, date and dot, plus the vLineFinancing line.
            STATE_START -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
            // The financing stage colours the start and financing steps and the vLineFinancing and
            // vLineCash lines.
            STATE_FINANCING -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvFinancing) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineCash).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
            // For example, setTimeline(dates, STATE_CASH, true) colours the labels and dates of
            // start, financing and cash, the three lines from vLineFinancing to vLineRevealed, and
            // the first three dots.
            STATE_CASH -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvFinancing) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvCash) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvCashTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineCash).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineRevealed).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnCash) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
            // The dark stage colours five labels and dates, all five lines including vLineListed,
            // and five dots; only the listed step stays default.
            STATE_DARK -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvFinancing) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvCash) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvCashTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvRevealed) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvRevealedTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvDark) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvDarkTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineCash).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineRevealed).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineDark).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineListed).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnCash) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnRevealed) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnDark) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
            // The revealed stage colours four steps and four dots, and the lines up to vLineDark.
            STATE_REVEALED -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvFinancing) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvCash) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvCashTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvRevealed) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvRevealedTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineCash).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineRevealed).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineDark).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnCash) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnRevealed) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
            // The listed stage colours all six steps, all five lines and all six dots.
            STATE_LISTED -> {
                (findCachedView(R.id.tvStart) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvFinancing) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvCash) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvCashTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvRevealed) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvRevealedTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvDark) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvDarkTime) as FontTextView).setTextColor(themeColor)
                (findCachedView(R.id.tvListed) as TextView).setTextColor(themeTextColor)
                (findCachedView(R.id.tvListedTime) as FontTextView).setTextColor(themeColor)
                findCachedView(R.id.vLineFinancing).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineCash).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineRevealed).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineDark).setBackgroundColor(themeColor)
                findCachedView(R.id.vLineListed).setBackgroundColor(themeColor)
                (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnCash) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnRevealed) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnDark) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
                (findCachedView(R.id.btnListed) as StateButton).setNormalBackgroundColorRes(R.color.ui_primary)
            }
        }

    }

    /**
     * This restores every step to its default. Dots use color_zjf_06, labels and dates use
     * ui_text_3, and lines use color_zjf_06. Inner buttons are made visible again so each step
     * starts from the same look before highlighting; the financing one only while its step is shown.
     */
    private fun resetStageColors() {
        // normColor is used only for the lines; dots take the color_zjf_06 resource directly.
        val normColor: Int = ColorHelper.getSkinColor(R.color.color_zjf_06)
        // normVColor is applied to every label and date.
        val normVColor: Int = ColorHelper.getSkinColor(R.color.ui_text_3)
        (findCachedView(R.id.btnStartInner) as StateButton).visibility = View.VISIBLE
        (findCachedView(R.id.btnStart) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvStart) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvStartTime) as FontTextView).setTextColor(normVColor)

        (findCachedView(R.id.btnFinancingInner) as StateButton).visibility = findCachedView(R.id.btnFinancing).visibility
        (findCachedView(R.id.btnFinancing) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvFinancing) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvFinancingTime) as FontTextView).setTextColor(normVColor)

        (findCachedView(R.id.btnCashInner) as StateButton).visibility = View.VISIBLE
        (findCachedView(R.id.btnCash) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvCash) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvCashTime) as FontTextView).setTextColor(normVColor)

        (findCachedView(R.id.btnRevealedInner) as StateButton).visibility = View.VISIBLE
        (findCachedView(R.id.btnRevealed) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvRevealed) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvRevealedTime) as FontTextView).setTextColor(normVColor)

        (findCachedView(R.id.btnDarkInner) as StateButton).visibility = View.VISIBLE
        (findCachedView(R.id.btnDark) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvDark) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvDarkTime) as FontTextView).setTextColor(normVColor)

        (findCachedView(R.id.btnListedInner) as StateButton).visibility = View.VISIBLE
        (findCachedView(R.id.btnListed) as StateButton).setNormalBackgroundColorRes(R.color.color_zjf_06)
        (findCachedView(R.id.tvListed) as TextView).setTextColor(normVColor)
        (findCachedView(R.id.tvListedTime) as FontTextView).setTextColor(normVColor)

        // Six steps have only five connecting lines; no line comes before the start step.
        findCachedView(R.id.vLineFinancing).setBackgroundColor(normColor)
        findCachedView(R.id.vLineCash).setBackgroundColor(normColor)
        findCachedView(R.id.vLineRevealed).setBackgroundColor(normColor)
        findCachedView(R.id.vLineDark).setBackgroundColor(normColor)
        findCachedView(R.id.vLineListed).setBackgroundColor(normColor)
    }

    /**
     * The map is created on the first lookup and never cleared, so it holds every looked-up view
     * for the widget's life.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * All of this widget's view access goes through here, so each id is searched in the view tree
     * at most once.
     */
    fun findCachedView(id: Int): View {
        // The map is created on the first lookup, the first time any view is needed.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // An id not yet cached gives null here, which triggers the tree search.
        var result: View? = viewCache!![id]
        if (result == null) {
            // findViewById searches this widget's inflated children.
            result = findViewById<View>(id)
            // The result is cached before being returned. An id that is not in the inflated layout
            // makes the non-null assertion throw a NullPointerException here.
            viewCache!![id] = result!!
        }
        return result!!
    }
}
