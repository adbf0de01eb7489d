/*
 * Shows toasts through the application context, so callers need no Context. showToast posts text
 * via the main-thread helper, and showToastResId shows a string resource.
 */
package com.bs.trade.main.helper;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.ToastUtils;

/**
 * Toast帮助工具类
 */

public class ToastUtil {

    public static void showToast(String msg) {
        ToastUtils.showToastOnMainThread(ApplicationHolder.getApplication(), msg);
    }

    public static void showToastResId(int msgId) {
        ToastUtils.showToastRes(ApplicationHolder.getApplication(), msgId);
    }
}
