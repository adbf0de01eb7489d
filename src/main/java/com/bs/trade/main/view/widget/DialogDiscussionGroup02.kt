/*
 * Dialog that shows one customer-service advisor, chosen by the last digit of the user's stock
 * account, with the advisor's name, WeChat number and QR code. onStart sizes the window, and
 * initView wires the copy, share and close buttons before setViewDate fills the views from the
 * advisor JSON array in the app config. The copy button reads the number that setViewDate put into
 * the text view. The share button captures the QR image as a bitmap and hands it to ShareHelper.
 */
package com.bs.trade.main.view.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.bs.trade.R
import com.qiniu.util.UIUtil
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.helper.ToastUtil
import kotlinx.android.synthetic.main.discussion_group_dialog.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

/**
 * 专属客服
 */
class DialogDiscussionGroup02 : UIBaseDialogFragment() {
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dm = DisplayMetrics()
            mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // The window takes 90% of the screen width, so a 1080 px wide display gives a 972 px
            // dialog.
            dialog.window!!.setLayout((dm.widthPixels * 0.9).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.discussion_group_dialog
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        tv_copy.onClick {
            ToastUtil.showToast("\u5df2\u590d\u5236")
            copy(tv_wx_num_.text.toString())
        }
        tv_user_info_action.onClick {
            // The bitmap is taken before dismiss() while the dialog's QR view is still showing. It
            // uses that view's measured size.
            val bitmap = UIUtil.captureView(iv_qr_code, iv_qr_code.measuredWidth, iv_qr_code.measuredHeight)
            val imgName = "\u4e13\u5c5e\u5ba2\u670d\u4e8c\u7ef4\u7801${System.currentTimeMillis()}.png"
            dismiss()
            // The host activity's rootView is passed because the dialog's own views are being
            // dismissed.
            ShareHelper.shareBitmap(mActivity, mActivity.findViewById<LinearLayout>(R.id.rootView), bitmap, imgName, "\u4e13\u5c5e\u5ba2\u670d\u4e8c\u7ef4\u7801", false)
        }
        iv_close.onClick {
            dismiss()
        }
        setViewDate()

    }

    private fun setViewDate(){
        val code = AccountHelper.getStockAccount()
        // 按账号末位数字选择对应的客服
        val lastCode = if ("" == code) {
            0
        } else {
            code.substring(code.length - 1).toInt()
        }

        val jsonArray = JSONArray(ConfigManager.getAppConfig().homeServiceAdvisor)
        var position = 0
        // Digits 0 to 3 pick index 0, 4 to 6 pick index 1, and 7 to 9 pick index 2. For example,
        // an account ending in 5 gets index 1. The config array therefore needs at least three
        // entries.
        position = if (lastCode < 0 || 3 < lastCode) {
            if (4 > lastCode || 6 < lastCode) {
                2
            } else {
                1
            }
        } else {
            0
        }

        val jsonObject = jsonArray[position] as JSONObject
        val name = jsonObject.get("name") as String
        val wechat = jsonObject.get("phone") as String
        val qrCode = jsonObject.get("qrcode") as String
        // The view is looked up through view!!, so this must run after the fragment's view exists,
        // as it does when called from initView.
        val tv_name=view!!.findViewById<TextView>(R.id.tv_name)!!
        tv_name.text=name

        val tv_wx_num_=view!!.findViewById<TextView>(R.id.tv_wx_num_)!!
        tv_wx_num_.text=wechat

        val iv_qr_code = view!!.findViewById<ImageView>(R.id.iv_qr_code)!!
        ImageLoaderManager.loadWithContext(qrCode, R.drawable.ic_square_place_holder, iv_qr_code)
    }


    fun copy(num: String) { //获取剪贴板管理器
        val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager //创建普通字符型ClipData
        // The "Label" text is only the clip's description; the pasted content is num.
        val mClipData = ClipData.newPlainText("Label", num) // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }
}
