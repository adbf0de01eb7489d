/*
 * Header bar for an ETF list: it inflates its own layout and wires three controls. Back finishes
 * the host Activity, search opens stock search, and the radio group reports which market is
 * checked. setCheckedButton selects a market from code, and onCheckedChanged forwards each new
 * selection to the optional listener.
 */
package com.bs.trade.quotation.view.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.bs.trade.R
import com.bs.trade.quotation.view.activity.StockSearchActivity
import kotlinx.android.synthetic.main.widget_all_etf_header_bar.view.*

/**
 * 全部ETF header
 */

class AllEtfHeaderBar : RelativeLayout, RadioGroup.OnCheckedChangeListener {

    enum class Type {
        US_ETF, HK_ETF
    }

    // When null, check changes still happen in the group but nobody is told.
    var onItemCheckedListener: OnItemCheckedListener?=null

    // Delegates with null attrs so both constructors inflate and wire the same way.
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_all_etf_header_bar, this)
        ivBack.setOnClickListener {
            // If the view was created with a non-Activity context, back does nothing.
            if (context is Activity) {
                context.finish()
            }
        }
        ivSearch.setOnClickListener {
            //启动搜索
           StockSearchActivity.startActivity(this@AllEtfHeaderBar.context)
        }
        rgEtf.setOnCheckedChangeListener(this)
    }

    // Checking a button that was not already checked makes the RadioGroup fire onCheckedChanged,
    // so the listener also hears programmatic selections.
    fun setCheckedButton(type: Type) {
        when (type) {
            Type.US_ETF -> rbUsEtf.isChecked = true
            Type.HK_ETF -> rbHkEtf.isChecked = true
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ids other than the two radio buttons are ignored.
        when (checkedId) {
            R.id.rbUsEtf -> onItemCheckedListener?.onUsEtfChecked()
            R.id.rbHkEtf -> onItemCheckedListener?.onHkEtfChecked()
        }
    }

    interface OnItemCheckedListener {
        //美股ETF被选中
        fun onUsEtfChecked()

        //港股ETF被选中
        fun onHkEtfChecked()
    }

}
