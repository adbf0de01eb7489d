/*
 * Receives callbacks from the Alibaba push SDK, logs each one and turns its payload into a
 * PushMsgBean. Notifications and in-app notifications carry extras as a map, which
 * PushMsgHelper.parsePushMsg converts. Pass-through messages carry a JSON body parsed with
 * JsonUtils, and both results go to PushMsgHelper.dispatchPushMsg. Opened notifications carry
 * extras as a JSON string; the click is tracked and a screen is opened. Removed notifications and
 * clicks with no action are only logged.
 */
package com.bs.trade.main.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.helper.PushMsgHelper;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.activity.PushUrlActivity;

import java.util.Map;

public class PushMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The null check guards only the logging; parsePushMsg below still receives extraMap even
        // when it is null.
        if (extraMap != null) {
            // 获取到阿里推送标题
            LogUtils.log("aPush " + "onNotification方法收到一条推送通知 ： " + title);
            // 获取到阿里推送的数据
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                LogUtils.log("aPush " + "extra_param" + " : " + "Key=" + entry.getKey() + " , " + "Value=" + entry.getValue());
            }
        } else {
            LogUtils.log("aPush " + "onNotification方法收到通知，通知内容为空");
        }

        // Title and summary go to the dispatcher along with the parsed bean, so it has the visible
        // text as well as the extras.
        PushMsgBean msgBean = PushMsgHelper.parsePushMsg(extraMap);
        PushMsgHelper.dispatchPushMsg(context, title, summary, msgBean);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.log("aPush " + "onNotificationReceivedInApp" + " ：  : " + title + " : "
                + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

        PushMsgBean msgBean = PushMsgHelper.parsePushMsg(extraMap);
        PushMsgHelper.dispatchPushMsg(context, title, summary, msgBean);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception from parsing or dispatch is logged and swallowed here, so it does not
        // propagate out of the SDK callback.
        try {
            LogUtils.log("aPush " + "onMessage方法收到一条推送消息，title=： " + cPushMessage.getTitle());
            LogUtils.log("aPush " + "onMessage方法收到一条推送消息，content=： " + cPushMessage.getContent());
            // The message body is parsed as the bean's JSON and is also passed as the summary on
            // the next line.
            PushMsgBean msgBean = JsonUtils.fromJson(cPushMessage.getContent(), PushMsgBean.class);
            PushMsgHelper.dispatchPushMsg(context, cPushMessage.getTitle(), cPushMessage.getContent(), msgBean);
        } catch (Exception e) {
            LogUtils.log("aPush" + e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.log("aPush " + "onNotificationOpened" + "  : " + title + " : "
                + summary + " : " + extraMap);

        //解析数据
        PushMsgBean msgBean = JsonUtils.fromJson(extraMap,PushMsgBean.class);
        // When the extras string yields no bean, the open is neither tracked nor routed to any
        // screen.
        if (msgBean == null) {
            return;
        }
        //打开推送点击追踪
        PushMsgHelper.trackPushClick(context,msgBean, "Android-应用外");
        // With no current activity the app is treated as not running, so MainActivity is started
        // with the bean. Otherwise PushUrlActivity opens on top of the running app.
        if (BaseApplication.getApp().getCurrentActivity() == null) {
            //说明应用已经被系统给kill了

            MainActivity.start(context, msgBean);
        } else {

            PushUrlActivity.start(context, msgBean);
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtils.log("aPush " + "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.log("aPush " + "onNotificationClickedWithNoAction" + " ：  : "
                + title + " : " + summary + " : " + extraMap);
    }
}
