// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/** Callbacks of the push channel; with no channel in this build none of them is ever called. */
public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
