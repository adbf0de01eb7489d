/*
 * Lets the user choose whether amounts are shown in hands or in shares, and stores the choice
 * under "AMOUNT_UNIT". initLayout attaches the listeners before initData checks the stored button.
 * As a result, the initial check goes through onCheckedChanged and saves the same value again.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.PrefsUtil
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import kotlinx.android.synthetic.main.activity_display_unit_setting.*

class DisplayUnitSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    override fun getLayoutResource(): Int {
        return R.layout.activity_display_unit_setting
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(contentView: View?) {
        super.initLayout(contentView)
        initListeners()
        initData()
    }

    private fun initListeners() {
        rbHand.setOnCheckedChangeListener(this)
        rbShare.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Ignores the button being unchecked, so only the new selection is written.
        if (!isChecked) return
        // An unexpected id is saved as "AMOUNT_UNIT_HAND".
        val amountUnit = when (buttonView?.id) {
            R.id.rbHand -> "AMOUNT_UNIT_HAND"
            R.id.rbShare -> "AMOUNT_UNIT_SHARE"
            else -> "AMOUNT_UNIT_HAND"
        }
        PrefsUtil.put(this, "AMOUNT_UNIT", amountUnit)
    }

    override fun initData() {
        // The default is "AMOUNT_UNIT_HAND" when nothing is stored. A null result from as?, or a
        // string that matches neither unit, leaves both buttons unchecked.
        val unitRule = PrefsUtil.get(this, "AMOUNT_UNIT", String::class.java, "AMOUNT_UNIT_HAND", "common_info") as? String
        when (unitRule) {
            "AMOUNT_UNIT_HAND" -> rbHand.isChecked = true
            "AMOUNT_UNIT_SHARE" -> rbShare.isChecked = true
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DisplayUnitSettingActivity::class.java))
        }
    }

}
