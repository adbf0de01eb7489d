/*
 * A LinearLayout holding a description label, a value input (etValue) and a status switch
 * (swStatus) that edit the attached RemindItemBean in place. While the view is attached, typing
 * writes the trimmed text into the bean's value, and the switch writes status 1 or 0. Focus and
 * switch drive each other: focusing the input turns the switch on, leaving it empty turns it off,
 * and a user turning the switch on focuses the input and opens the keyboard. When focus leaves,
 * refreshValueText reformats the value by condition, market and secType. setSwitchChecked marks
 * programmatic changes so the switch handler only updates the bean.
 */
package com.bs.trade.remind.view.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnFocusChange
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.remind.model.bean.RemindItemBean
import kotlinx.android.synthetic.main.view_stock_remind_setting.view.*

class StockRemindSettingView : LinearLayout {

    private val tagName: String = this.javaClass.simpleName

    var remindItemBean: RemindItemBean? = null
        set(value) {
            field = value
            // Condition 2 gets a three-decimal hint and 10 a two-decimal hint; any other
            // condition, or a null bean, leaves the hint unchanged. Set the bean before setValue,
            // because refreshValueText reads its condition and assetId.
            when (value?.condition) {
                2 -> etValue.hint = "0.000"

                10 -> etValue.hint = "0.00"
            }
        }

    // Only the value 5 is checked, and only for HK symbols, where it picks two decimals instead of
    // three.
    var secType = -1

    // True only inside setSwitchChecked, so onCheckedChanged can tell code-driven changes from
    // user toggles.
    private var isSettingSwitch = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Views are inflated and bound only when a context is given.
        if (null != context) {
            LayoutInflater.from(context).inflate(R.layout.view_stock_remind_setting, this, true)
            ButterKnife.bind(this)
        }
    }

    fun getDescription(): String {
        return tvDescription.text.toString()
    }

    fun setDescription(description: String) {
        tvDescription.text = description
    }

    fun setSwitchChecked(isChecked: Boolean) {
        isSettingSwitch = true
        // The finally block resets the flag even if the switch listener throws, so later user
        // toggles are not treated as programmatic.
        try {
            swStatus.isChecked = isChecked
        } finally {
            isSettingSwitch = false
        }
    }

    fun getValue(): String {
        return etValue.text.toString()
    }

    fun setValue(v: String) {
        // If the watcher is attached, this setText already updates the bean's value;
        // refreshValueText may then replace the text with its formatted form.
        etValue.setText(v)
        refreshValueText(v)
    }

    private fun refreshValueText(v: String) {
        val marketType = MarketType.fromSymbol(remindItemBean?.assetId)
        val bigDecimal = ObjectConverter.toStringOrZero(v)
        // A zero value clears the field and shows a formatted zero as the hint. Otherwise the text
        // is reformatted. Condition 10 is checked before the market, so it takes two decimals in
        // any market. For a non-HK, non-US symbol with another condition, non-zero text is left as
        // typed.
        if (BigDecimalUtils.isEqual(bigDecimal, "0")) {
            if (remindItemBean?.condition == 10) {
                etValue.hint = NumberFormatter.formatScaledRound(bigDecimal, 2, 2)
            } else if (marketType == MarketType.HK) {
                if (secType == 5) {
                    etValue.hint = NumberFormatter.formatTwoDecimalsSafe("0")
                } else {
                    etValue.hint = NumberFormatter.formatThreeDecimals("0")
                }
            } else if (marketType == MarketType.US) {
                etValue.hint = NumberFormatter.formatUsPrice("0")
            }
            // With the watcher attached, clearing the text sets the bean's value to an empty
            // string, not "0".
            etValue.setText("")
        } else {
            if (remindItemBean?.condition == 10) {
                etValue.setText(NumberFormatter.formatTwoDecimals(bigDecimal))
            } else if (marketType == MarketType.HK) {
                if (secType == 5) {
                    etValue.setText(NumberFormatter.formatTwoDecimalsSafe(bigDecimal))
                } else {
                    etValue.setText(NumberFormatter.formatThreeDecimals(bigDecimal))
                }
            } else if (marketType == MarketType.US) {
                etValue.setText(NumberFormatter.formatUsPrice(bigDecimal))
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The watcher exists only between attach and detach, so text set while detached does not
        // reach the bean.
        etValue.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        etValue.removeTextChangedListener(textWatcher)}

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An empty field gives "". The "0" fallback applies only when the CharSequence itself
            // is null.
            remindItemBean?.value = s?.trim()?.toString() ?: "0"
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    @OnFocusChange(R.id.etValue)
    fun onFocusChange(hasFocus: Boolean) {
        // The switch is set directly, not through setSwitchChecked, so onCheckedChanged runs
        // fully. The input already has focus, so no focus request follows.
        if (hasFocus) {
            // 开启输入
            if (!swStatus.isChecked) {
                swStatus.isChecked = true
            }
        } else {
            // Turning the switch off here makes onCheckedChanged call clearFocus, which has no
            // further effect because focus is already gone.
            if (TextUtils.isEmpty(etValue.text)) {
                swStatus.isChecked = false
            }
            refreshValueText(etValue.text.toString())
        }
    }

    @OnCheckedChanged(R.id.swStatus)
    fun onCheckedChanged(isChecked: Boolean) {
        // Status is written before the guard, so programmatic changes still reach the bean.
        remindItemBean?.status = if (isChecked) 1 else 0
        if (isSettingSwitch) return
        if (isChecked) {
            // The focus check avoids requesting focus again when the switch was turned on by
            // onFocusChange.
            if (!etValue.hasFocus()) {
                etValue.requestFocus()
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(etValue, 0)
            }
        } else {
            etValue.clearFocus()
        }
    }
}
