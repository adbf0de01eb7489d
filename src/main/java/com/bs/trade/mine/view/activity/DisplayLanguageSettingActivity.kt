/*
 * Shows the language choice screen and closes itself as soon as the simplified Chinese button
 * changes state.
 */
package com.bs.trade.mine.view.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity

class DisplayLanguageSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    companion object {}

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_display_language_setting
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initListeners()
    }

    private fun initListeners() {
        // Only this button gets the listener, so no other button in the layout reaches
        // onCheckedChanged.
        findViewById<RadioButton>(R.id.rbSimplifiedChinese)!!.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // finish runs on both checking and unchecking, because isChecked is not tested.
        when(buttonView?.id) {
            R.id.rbSimplifiedChinese -> {
                finish()
            }
        }
    }
}
