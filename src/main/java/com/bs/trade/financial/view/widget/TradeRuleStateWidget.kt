/*
 * Draws a three-step timeline of start, cash and revealed dates. The constructors inflate the
 * layout into this view, and setView later fills the three date labels and paints the step buttons
 * and the lines between them in the primary colour.
 */
package com.bs.trade.financial.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import butterknife.ButterKnife

import com.bs.trade.R
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.StateButton

class TradeRuleStateWidget : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    private fun initViews() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.widget_trade_rule_state, this)
        ButterKnife.bind(this, inflate)
    }

    /**
     * 设置数据
     */
    fun setView(dates: MutableList<String>) {
        // Requires at least three dates, in the order start, cash, revealed; a shorter list leaves
        // labels and colours as inflated, and extra items are ignored.
        if (dates.size < 3) {
            return
        }
        val tvStartTime= findViewById<FontTextView>(R.id.tvStartTime)!!
        tvStartTime.text = dates[0]
        val tvCashTime= findViewById<FontTextView>(R.id.tvCashTime)!!
        tvCashTime.text = dates[1]
        val tvRevealedTime= findViewById<FontTextView>(R.id.tvRevealedTime)!!
        tvRevealedTime.text = dates[2]
        // Colouring happens only after all three labels are set, and all steps are coloured
        // together whatever the date values are.
        val btnStart= findViewById<StateButton>(R.id.btnStart)!!
        btnStart.setNormalBackgroundColorRes(R.color.ui_primary)
        val btnCash= findViewById<StateButton>(R.id.btnCash)!!
        btnCash.setNormalBackgroundColorRes(R.color.ui_primary)
        val btnRevealed= findViewById<StateButton>(R.id.btnRevealed)!!
        btnRevealed.setNormalBackgroundColorRes(R.color.ui_primary)
        val vLineCash= findViewById<View>(R.id.vLineCash)!!
        vLineCash.setBackgroundResource(R.color.ui_primary)
        val vLineRevealed= findViewById<View>(R.id.vLineRevealed)!!
        vLineRevealed.setBackgroundResource(R.color.ui_primary)
    }
}
