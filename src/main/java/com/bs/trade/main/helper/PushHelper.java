/*
 * Sets up the push service SDK and links the device to the current user. initPush first
 * initialises the factory, then fetches the CloudPushService and registers it. Only when that
 * registration succeeds does it set up a custom notification style and register the additional
 * vendor channels. bindPushAccount later binds the stored user id to the same service and records
 * whether the bind worked in common prefs.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.orhanobut.logger.Logger;

/**
 * 阿里推送帮助类
 */
public class PushHelper {
    /**
     * 初始化阿里推送
     */
    public static void initPush(final Context context) {
        // 初始化用户的设置
        PushServiceFactory.init(context);
        // 初始化 CloudPushService, 获得 CloudPushService 实例
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        LogUtils.logInfo("aPush : init start");
        // Registration is asynchronous; everything inside onSuccess runs only after the main push
        // channel is ready.
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logInfo("aPush : init cloudChannel success, deviceId=" + cloudPushService.getDeviceId());

                // 初始化通知构造器
                final BasicCustomPushNotification notification = new BasicCustomPushNotification();
                // Notifications are not built while the app is in the foreground, and the local
                // settings are not overridden by server options.
                notification.setBuildWhenAppInForeground(false);
                notification.setServerOptionFirst(false);
                notification.setStatusBarDrawable(R.mipmap.ic_launcher);
                // Registers the style under id 2 and logs whether setCustomNotification accepted
                // it.
                Logger.d("aPush：" + CustomNotificationBuilder.getInstance().setCustomNotification(2, notification), new Object[0]);

                if (! TextUtils.isEmpty("YOUR_MI_PUSH_APP_ID")) {
                    MiPushRegister.register(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
                }
                // The extra vendor channels are registered only here, after the main channel has
                // succeeded; if it fails they are never registered.
                HuaWeiRegister.register(context);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure is only logged; nothing retries.
                LogUtils.logInfo("aPush : init cloudChannel failed, errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * 推送绑定账号
     */
    public static void bindPushAccount() {
        // Call after initPush, which runs PushServiceFactory.init before the service is fetched.
        final String userId = AccountHelper.getUserId();
        if (! StringUtils.isBlank(userId)) {
            PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.logInfo("aPush : 绑定示例账号" + userId + "成功");
                    // The outcome is saved under ALI_CLOUD_BIND_SUCCESS in common prefs, so other
                    // code can check it later; a failure stores false.
                    UserPrefs.saveCommonBoolean("ALI_CLOUD_BIND_SUCCESS", true);
                }

                @Override
                public void onFailed(String s, String s1) {
                    LogUtils.logInfo("aPush : 绑定示例账号失败errorCode=" + s + " errorMessage=" + s1);
                    UserPrefs.saveCommonBoolean("ALI_CLOUD_BIND_SUCCESS", false);
                }
            });
        }
    }
}
