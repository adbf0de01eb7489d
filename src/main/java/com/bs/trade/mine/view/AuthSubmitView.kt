/*
 * Callbacks for a successful authentication submission and a successful verification-code send.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView

interface AuthSubmitView : LoadingView {

    /**
     * 提交成功
     */
    fun onSubmitAuthSuccess()

    /**
     * 发送验证码成功
     */
    fun onSendCodeSuccess()

}
