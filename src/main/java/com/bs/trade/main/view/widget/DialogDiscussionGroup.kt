/*
 * Shows a dialog with a service advisor's name, number and QR code, chosen from the app config by
 * the stock account's last digit. initView wires the copy, share and close buttons, then
 * setViewDate fills the views. Sharing captures the QR image as a bitmap, dismisses the dialog and
 * passes the bitmap to ShareHelper.
 */
package com.bs.trade.main.view.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.helper.ToastUtil
import com.qiniu.util.UIUtil
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

class DialogDiscussionGroup : UIBaseDialogFragment(){

    /**
     * Sizes the window once the dialog exists: the width is 90% of the screen (1080 px gives 972),
     * the height wraps the content, and the background is transparent.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val dm = DisplayMetrics()
            mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog.window!!.setLayout((dm.widthPixels * 0.9).toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.discussion_group_dialog
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_copy)!!
            .onClick {
                ToastUtil.showToast("已复制")
                copy(view!!.findViewById<TextView>(R.id.tv_wx_num_)!!.text.toString())
            }
        view!!.findViewById<TextView>(R.id.tv_user_info_action)!!
            .onClick {
                // The bitmap is captured at the QR view's measured size before dismiss is called,
                // while the view is still laid out.
                var bitmap = UIUtil.captureView(view!!.findViewById<ImageView>(R.id.iv_qr_code)!!,view!!.findViewById<ImageView>(R.id.iv_qr_code)!!.measuredWidth,
                    view!!.findViewById<ImageView>(R.id.iv_qr_code)!!.measuredHeight)
                // The timestamp gives each shared image a distinct name.
                val imageName = "专属客服二维码" + System.currentTimeMillis() + ".png"
                this@DialogDiscussionGroup.dismiss()
                ShareHelper.shareBitmap(mActivity, mActivity.findViewById<LinearLayout>(R.id.rootView), bitmap, imageName,"专属客服二维码",false)
            }
        view!!.findViewById<ImageView>(R.id.iv_close)!!
            .onClick {
                this@DialogDiscussionGroup.dismiss()
            }
        setViewDate()
    }

    private fun setViewDate() {
        val stockAccount = AccountHelper.getStockAccount()
        // Index 0 is used for an empty account and for a last digit of 0 to 3, while 4 to 6 select
        // index 1 and anything else selects index 2; for example, an account ending in 8 gets
        // index 2.
        var index = 0
        if(!stockAccount.equals("")){
           val code = stockAccount.substring(stockAccount.length - 1).toInt()
            if((code < 0 || code > 3)){
               if(code in 4..6)
                   index = 1
               else
                   index = 2

            }
        }
        // The chosen array entry must be an object with the string fields name, phone and qrcode.
        val serviceAdvisorArray = JSONArray(ConfigManager.getAppConfig().serviceAdvisor)
        val serviceInfo = serviceAdvisorArray.get(index) as JSONObject
        val name = serviceInfo.get("name") as String
        val wxNum = serviceInfo.get("phone") as String
        val qrCodeUrl = serviceInfo.get("qrcode") as String
        view!!.findViewById<TextView>(R.id.tv_name)!!.text = name
        view!!.findViewById<TextView>(R.id.tv_wx_num_)!!.text = wxNum
        // The placeholder drawable shows until the image at qrCodeUrl loads.
        ImageLoaderManager.loadWithContext(qrCodeUrl, R.drawable.ic_square_place_holder, view!!.findViewById<ImageView>(R.id.iv_qr_code)!!)
    }

    /**
     * 复制文本到粘贴板
     * */
    fun copy(num: String) {
        // Replaces the current primary clip with plain text under a fixed label.
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        val clip = ClipData.newPlainText("Label", num)
        clipboard.setPrimaryClip(clip)
    }
}
