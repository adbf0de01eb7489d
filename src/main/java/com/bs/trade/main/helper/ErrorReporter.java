/*
 * Builds a map describing an app error and sends it as an analytics event only when a stored flag
 * allows it. The map holds the user, the customer account, the current page and the error details.
 * The page name comes from BaseActivity's page tag, or from a fixed placeholder for any other
 * context.
 */
package com.bs.trade.main.helper;

import android.content.Context;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.main.BaseActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ErrorReporter {

    public static void reportError(Context context, String exceptionName, String errorCode, String errorMessage) {
        String curPageName;
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            curPageName = activity.getPageTag();
        } else {
            curPageName = "非BaseActivity页面";
        }
        DateUtils.format(TimeZone.getDefault(), new Date(), "HH:mm");

        Map<String, Object> appErrorParams = new HashMap<>();
        // user_id falls back to "1" when it is not stored; stock_account uses the one-argument
        // getter's own default.
        appErrorParams.put("userId", UserPrefs.getUserString("user_id", "1"));//用户号
        appErrorParams.put("custNo", UserPrefs.getUserString("stock_account"));//客户号
        // A dotted tag is cut at its last dot and keeps the dot, so "a.b.MainActivity" is sent as
        // ".MainActivity"; a tag with no dot is sent whole.
        appErrorParams.put("occurPage", curPageName.contains(".") ? curPageName.substring(curPageName.lastIndexOf(".")) : curPageName);//发生页面
        appErrorParams.put("exceptionName", exceptionName);//异常名称
        appErrorParams.put("errorCode", errorCode);//错误编号
        appErrorParams.put("errorMessage", errorMessage);//错误描述

        // The flag defaults to false, so no event is sent until PRIVITE_PROXY is stored as true.
        boolean isEnableTDA = UserPrefs.getCommonBoolean("PRIVITE_PROXY", false);
        if (isEnableTDA) {
            com.tendcloud.tenddata.TCAgent.onEvent(context, "App报错", appErrorParams);
        }
    }
}
