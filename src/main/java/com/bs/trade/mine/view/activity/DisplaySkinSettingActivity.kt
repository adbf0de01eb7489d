/*
 * Lets the user choose the follow-system, light or dark skin with three radio buttons. The button
 * for the current night mode state is checked before the listeners are attached, so opening the
 * screen neither changes the mode nor posts an event. After that, each newly checked button calls
 * the matching NightModeHelper method and then posts SkinChangedEvent, which the display settings
 * screen uses to restyle its status bar.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import butterknife.ButterKnife
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.SkinChangedEvent
import com.bs.trade.main.helper.NightModeHelper
import kotlinx.android.synthetic.main.activity_display_skin_setting.*
import org.greenrobot.eventbus.EventBus

class DisplaySkinSettingActivity : BaseActivity<BasePresenter<*>>(), CompoundButton.OnCheckedChangeListener {

    override fun getLayoutResource(): Int {
        return R.layout.activity_display_skin_setting
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        ButterKnife.bind(this)

        // Only follow-system and light have their own branch, so every other state, including an
        // unknown one, selects the dark button.
        val currentState = NightModeHelper.getNightModeState(this)
        // 0: follow system, 1: light, anything else: dark
        when (currentState) {
            NightModeHelper.STATE_FOLLOW_SYSTEM -> rbSkinAuto.isChecked = true
            NightModeHelper.STATE_LIGHT -> rbSkinLight.isChecked = true
            else -> rbSkinDark.isChecked = true
        }

        //设置监听
        rbSkinDark.setOnCheckedChangeListener(this)
        rbSkinLight.setOnCheckedChangeListener(this)
        rbSkinAuto.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking the previously selected button also calls this method. Returning early means
        // the helper and the event run once per switch.
        if (!isChecked) return
        when (buttonView?.id) {
            R.id.rbSkinDark -> {
                NightModeHelper.setNightMode(this)
            }
            R.id.rbSkinLight -> {
                NightModeHelper.setLightMode(this)
            }
            R.id.rbSkinAuto -> {
                NightModeHelper.applyNightMode(this, true)
            }
        }
        // This event is posted for any checked button, even one whose id matches no branch above.
        EventBus.getDefault().post(SkinChangedEvent())
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DisplaySkinSettingActivity::class.java))
        }
    }
}
