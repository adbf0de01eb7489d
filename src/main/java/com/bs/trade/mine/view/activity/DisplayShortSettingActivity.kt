/*
 * Lets the user pick the Chinese or the English abbreviation rule with two radio buttons, and
 * saves the choice under "SHORT_RULE". initLayout attaches the shared check listener before
 * initData selects the stored button. Because of that order, the initial selection also runs
 * onCheckedChanged and writes back the same value.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.LogUtils
import com.tellabex.common.utils.PrefsUtil
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.helper.UserPrefs
import kotlinx.android.synthetic.main.activity_display_short_setting.*

class DisplayShortSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    override fun getLayoutResource(): Int {
        return R.layout.activity_display_short_setting
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initView()
        initData()
    }

    private fun initView() {
        rbAbbreviationChinese.setOnCheckedChangeListener(this)
        rbAbbreviationEnglish.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        // Falls back to "SHORT_RULE_CHINESE" when nothing is stored. A value that matches neither
        // rule leaves both buttons unchecked.
        val shortRule = UserPrefs.getUserString("SHORT_RULE", "SHORT_RULE_CHINESE")
        if (shortRule == "SHORT_RULE_CHINESE") {
            rbAbbreviationChinese.isChecked = true
        }
        if (shortRule == "SHORT_RULE_ENGLISH") {
            rbAbbreviationEnglish.isChecked = true
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // When the selection moves, the button being unchecked also reports a change. Returning
        // here means only the newly checked button writes, so each switch saves once.
        if (!isChecked) return

        // An unexpected id falls back to the Chinese rule, so something is always written once a
        // button is checked.
        val shortRule = when (buttonView?.id) {
            R.id.rbAbbreviationChinese -> {
                LogUtils.logInfo(getString(R.string.log_onclick, "切换中文缩写规则"))
                "SHORT_RULE_CHINESE"
            }
            R.id.rbAbbreviationEnglish -> {
                LogUtils.logInfo(getString(R.string.log_onclick, "切换英文缩写规则"))
                "SHORT_RULE_ENGLISH"
            }
            else -> "SHORT_RULE_CHINESE"
        }
        PrefsUtil.put(this, "SHORT_RULE", shortRule)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DisplayShortSettingActivity::class.java))
        }
    }
}
