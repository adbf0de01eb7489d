/*
 * Lets the user pick one of two up/down colour schemes and stores the choice in preferences.
 * initView reads the saved value and checks the matching radio button before initLayout attaches
 * the listeners, so restoring the state does not write it back. After that, each newly checked
 * button saves its type under KEY_UP_DOWN_COLOR.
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

class DisplayChgColorSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key; the two TYPE_ values below are the only values this screen writes under it.
     */
    private val KEY_UP_DOWN_COLOR = "COLOR_UP_DOWN"
    private val TYPE_RED_UP_GREEN_DOWN = "COLOR_RED_UP_GREEN_DOWN"
    private val TYPE_GREEN_UP_RED_DOWN = "COLOR_GREEN_UP_RED_DOWN"


    override fun getLayoutResource(): Int {
        return R.layout.activity_display_chg_color_setting
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        initView()

        (findViewById<RadioButton>(R.id.rbRedUpGreenDown)!!).setOnCheckedChangeListener(this)
        (findViewById<RadioButton>(R.id.rbGreenUpRedDown)!!).setOnCheckedChangeListener(this)
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // Reads from the "common_info" store with TYPE_RED_UP_GREEN_DOWN as the default, and the
        // as? cast yields null for a non-String result.
        val lastChecked = PrefsUtil[this, KEY_UP_DOWN_COLOR, String::class.java, TYPE_RED_UP_GREEN_DOWN, "common_info"] as? String
        // Null or unknown values fall back to the red-up button, the same as the default.
        val checkedId = when(lastChecked) {
            TYPE_RED_UP_GREEN_DOWN -> R.id.rbRedUpGreenDown
            TYPE_GREEN_UP_RED_DOWN -> R.id.rbGreenUpRedDown
            else -> R.id.rbRedUpGreenDown
        }
        findViewById<RadioButton>(checkedId)!!.isChecked = true
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking events are ignored, so switching buttons writes once, from the button being
        // checked.
        if (isChecked) {
            val type = when (buttonView?.id) {
                R.id.rbRedUpGreenDown -> TYPE_RED_UP_GREEN_DOWN
                R.id.rbGreenUpRedDown -> TYPE_GREEN_UP_RED_DOWN
                else -> TYPE_RED_UP_GREEN_DOWN
            }
            PrefsUtil.put(this, KEY_UP_DOWN_COLOR, type)
        }
    }



    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DisplayChgColorSettingActivity::class.java))
        }
    }

}
