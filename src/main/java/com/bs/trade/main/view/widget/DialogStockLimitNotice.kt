/*
 * Notice dialog that shows the content of a NoticeInfoListBean.DataBean and a single confirm
 * button. setViewData must be called before the dialog is shown, because initData copies the
 * bean's content into the ButterKnife-bound text view once. Confirm notifies mCLicKListener and
 * dismisses.
 */
package com.bs.trade.main.view.widget

import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.OnClick
import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.R
import com.bs.trade.main.bean.NoticeInfoListBean
import kotlin.jvm.JvmField

/**
 * 股票限制提示
 */
class DialogStockLimitNotice : UIBaseDialogFragment() {
    @BindView(R.id.limit_notice_content_tv)
    @JvmField
    var limitNoticeContentTv: FontTextView? = null

    private var mDataBean: NoticeInfoListBean.DataBean? = null

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            mWindow?.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            if (activity != null && activity!!.windowManager != null && activity!!.windowManager.defaultDisplay != null) {
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
            }
            // The width is 70% of the screen width.
            mWindow?.setLayout((dm.widthPixels * 0.7).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)

        }
    }

    override fun initData() {
        super.initData()
        setShowInfo()
    }

    fun setViewData(noticeInfoBean: NoticeInfoListBean.DataBean?) {
        this.mDataBean = noticeInfoBean
    }

    private fun setShowInfo() {
        // With no bean set, the text view keeps its layout text.
        if (mDataBean != null) {
            limitNoticeContentTv?.text = mDataBean?.content
        }
    }

    @OnClick(R.id.limit_notice_confirm_tv)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.limit_notice_confirm_tv -> {
                mCLicKListener?.onConfirm()
                dismiss()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_stock_limit_notice_layout
    }
}
