/*
 * Shows a confirmation screen. Its done button and the back key both save is_double_check as 1 in
 * user prefs, post CheckTypeHolder(1402) on the default EventBus, and close the screen. A guide
 * button opens a PDF in PdfActivity.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.activity.PdfActivity
import com.bs.trade.mine.event.CheckTypeHolder
import org.jetbrains.anko.sdk25.coroutines.onClick

class CheckSuccessActivity : BaseActivity<BasePresenter<*>?>() {

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_check_success
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        val tvDone = findViewById<TextView>(R.id.tvDone)!!
        tvDone.onClick {
            // The same three steps run in handleBack below, so a change here must be made there
            // too.
            UserPrefs.saveUserInt("is_double_check", 1)
            org.greenrobot.eventbus.EventBus.getDefault().post(CheckTypeHolder(1402))
            finish()
        }

        val tvGuide = findViewById<TextView>(R.id.tvGuide)!!
        tvGuide.onClick {
            val url = "https://cdnapp.example/201803191133.pdf"
            PdfActivity.startActivity(
                this@CheckSuccessActivity,
                getString(R.string.guide_reduce_risk_title),
                url
            )
        }

        // 返回键与完成按钮处理一致
        setOnBackPressedListener(object : BaseActivity.OnBackPressedListener {
            override fun doBack(): Boolean {
                return handleBack()
            }

            fun handleBack(): Boolean {
                UserPrefs.saveUserInt("is_double_check", 1)
                org.greenrobot.eventbus.EventBus.getDefault().post(CheckTypeHolder(1402))
                finish()
                // finish() has already been called, so the screen closes whatever BaseActivity
                // does with this false result.
                return false
            }
        })
        // With the left nav icon hidden, the back key handled above and tvDone are the ways out.
        appNavBar.setIvLeftVisibility(View.GONE)
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, CheckSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
}
