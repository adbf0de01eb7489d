/*
 * Lets the user show or hide a price line and stores the choice in preferences. initView restores
 * the saved value before initLayout attaches the listeners, so setting the initial check writes
 * nothing. Later, each newly checked button saves TYPE_LINE_SHOW or TYPE_LINE_HIDE under
 * KEY_LINE_TYPE.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.PrefsUtil
import com.bs.trade.R
import com.bs.trade.main.BaseActivity

class DisplayPriceLineSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    private val KEY_LINE_TYPE = "PRICE_LINE"
    private val TYPE_LINE_SHOW = "PRICE_LINE_SHOW"
    private val TYPE_LINE_HIDE = "PRICE_LINE_HIDE"


    override fun getLayoutResource(): Int {
        return R.layout.activity_display_price_line_setting
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        initView()

        (findViewById<RadioButton>(R.id.rbShowPriceLine)!!).setOnCheckedChangeListener(this)
        (findViewById<RadioButton>(R.id.rbHidePriceLine)!!).setOnCheckedChangeListener(this)
    }

    private fun initView() {
        // The default is TYPE_LINE_SHOW; the value comes from the "common_info" store, and as?
        // turns a non-String result into null.
        val lastChecked = PrefsUtil.get(this, KEY_LINE_TYPE, String::class.java, TYPE_LINE_SHOW, "common_info") as? String
        // Null or unrecognised values check the show button, matching the default.
        val checkedId = when (lastChecked) {
            TYPE_LINE_SHOW -> R.id.rbShowPriceLine
            TYPE_LINE_HIDE -> R.id.rbHidePriceLine
            else -> R.id.rbShowPriceLine
        }
        findViewById<RadioButton>(checkedId)!!.isChecked = true
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Because unchecks are ignored, switching from show to hide stores only TYPE_LINE_HIDE.
        if (isChecked) {
            val type = when (buttonView?.id) {
                R.id.rbShowPriceLine -> TYPE_LINE_SHOW
                R.id.rbHidePriceLine -> TYPE_LINE_HIDE
                else -> TYPE_LINE_SHOW
            }
            PrefsUtil.put(this, KEY_LINE_TYPE, type)
        }
    }



    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DisplayPriceLineSettingActivity::class.java))
        }
    }
}
