// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push.notification;

import android.util.SparseArray;

/** Keeps the notification styles by id. */
public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final SparseArray<BasicCustomPushNotification> notifications = new SparseArray<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    /** Returns false for a null style or an id below 1. */
    public boolean setCustomNotification(int customNotificationId, BasicCustomPushNotification notification) {
        if (notification == null || customNotificationId < 1) {
            return false;
        }
        notifications.put(customNotificationId, notification);
        return true;
    }
}
