/*
 * Callbacks a loading-capable view implements to receive a notice list or an error message.
 */
package com.bs.trade.main.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.NoticeInfoListBean

interface NoticeInfoView : LoadingView {
    fun onNoticeInfoSuccess(noticeInfoListBean: NoticeInfoListBean)

    fun onNoticeInfoError(msg: String)
}
