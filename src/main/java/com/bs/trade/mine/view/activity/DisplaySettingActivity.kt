/*
 * Shows the display settings screen, where three rows open the color, skin and price line
 * sub-screens and each row shows a summary of the current choice. The summaries come from stored
 * preferences, and the skin summary comes from the night mode state. initLayout attaches the click
 * listeners and then fills the summaries through initData. onRestart fills them again, so a value
 * changed on a sub-screen appears when the user returns. The screen also subscribes to skin change
 * events and switches the status bar icon style when one arrives.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.PrefsUtil
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.SkinChangedEvent
import com.bs.trade.main.helper.NightModeHelper
import kotlinx.android.synthetic.main.activity_setting_display.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DisplaySettingActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_setting_display
    }

    /**
     * Opts in to the event bus, which the skin change subscriber at the end of the class needs in
     * order to receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(contentView: View?) {
        super.initLayout(contentView)

        initListeners()
        initData()
    }

    override fun onRestart() {
        super.onRestart()
        // The sub-screens only write preferences and do not return a result, so the summaries are
        // read again whenever this activity comes back from being stopped.
        initData()
    }

    private fun initListeners() {
        rlChangeColor.setOnClickListener {
            DisplayChgColorSettingActivity.startActivity(this@DisplaySettingActivity)
        }
        rlSkin.setOnClickListener {
            DisplaySkinSettingActivity.startActivity(this@DisplaySettingActivity)
        }
        rlPriceLine.setOnClickListener {
            DisplayPriceLineSettingActivity.startActivity(this@DisplaySettingActivity)
        }
    }

    /**
     * The three summaries are filled independently, so a missing or unexpected value in one
     * preference does not affect the other rows.
     */
    override fun initData() {
        initColorChg()
        initSkin()
        initPriceLine()
    }

    private fun initPriceLine() {
        // Reads "PRICE_LINE" from "common_info" with a default of "PRICE_LINE_SHOW", so a fresh
        // install shows the price line as visible. A non-String value turns into null through as?,
        // and let then skips it. A string that matches neither branch leaves the row's existing
        // text unchanged.
        val showRule = PrefsUtil.get(this, "PRICE_LINE", String::class.java, "PRICE_LINE_SHOW", "common_info") as? String
        showRule?.let {
            when (it) {
                "PRICE_LINE_SHOW" -> {
                    tvPriceLine.text = getString(R.string.price_line_show)
                }
                "PRICE_LINE_HIDE" -> {
                    tvPriceLine.text = getString(R.string.price_line_hide)
                }
            }
        }
    }

    private fun initSkin() {
        // The skin summary is taken from NightModeHelper rather than from PrefsUtil, so it matches
        // whatever mode the skin screen last applied.
        val currentState = NightModeHelper.getNightModeState(this@DisplaySettingActivity)
        var skin = resources.getString(R.string.skin_light)
        // 0: follow system, 2: dark, anything else stays light
        when (currentState) {
            NightModeHelper.STATE_FOLLOW_SYSTEM -> skin = resources.getString(R.string.skin_auto)
            NightModeHelper.STATE_DARK -> skin = resources.getString(R.string.skin_dark)
        }
        tvSkin.text = skin
    }

    private fun initColorChg() {
        // Same pattern as the price line row, with "COLOR_RED_UP_GREEN_DOWN" as the default. An
        // unknown or non-String value leaves tvChangeColor unchanged.
        val colorMode = PrefsUtil.get(this, "COLOR_UP_DOWN", String::class.java, "COLOR_RED_UP_GREEN_DOWN", "common_info") as? String
        colorMode?.let {
            when (it) {
                "COLOR_RED_UP_GREEN_DOWN" -> {
                    tvChangeColor.text = getString(R.string.red_up_green_down)
                }
                "COLOR_GREEN_UP_RED_DOWN" -> {
                    tvChangeColor.text = getString(R.string.green_up_red_down)
                }
            }
        }
    }

    private fun initUnit() {
        val unitRule = PrefsUtil.get(this, "AMOUNT_UNIT", String::class.java, "AMOUNT_UNIT_HAND", "common_info") as? String
        unitRule?.let {
            when (it) {
                "AMOUNT_UNIT_HAND" -> tvUnit.text = getString(R.string.stock_unit_hand)
                "AMOUNT_UNIT_SHARE" -> tvUnit.text = getString(R.string.stock_unit_share)
            }
        }
    }

    private fun initShortRule() {
        val shortRule = PrefsUtil.get(this, "SHORT_RULE", String::class.java, "SHORT_RULE_CHINESE", "common_info") as? String
        shortRule?.let {
            when (it) {
                "SHORT_RULE_CHINESE" -> tvShort.text = resources.getString(R.string.abbreviation_chinese)
                "SHORT_RULE_ENGLISH" -> tvShort.text = resources.getString(R.string.abbreviation_english)
            }
        }
    }

    // Re-applies the skin when a skin change is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(t: SkinChangedEvent?) {
        // Runs on the main thread because it touches this activity's views.
        // Status bar icons follow the skin: light on the night skin, dark otherwise.
        window.decorView.systemUiVisibility = if (NightModeHelper.isNightMode()) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, because every value this screen shows is read from storage.
            context.startActivity(Intent(context, DisplaySettingActivity::class.java))
        }
    }
}
