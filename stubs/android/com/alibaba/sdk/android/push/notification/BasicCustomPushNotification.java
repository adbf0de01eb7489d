// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int statusBarDrawable;
    private boolean serverOptionFirst;
    private boolean buildWhenAppInForeground = true;

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }

    public void setServerOptionFirst(boolean serverOptionFirst) {
        this.serverOptionFirst = serverOptionFirst;
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
        this.buildWhenAppInForeground = buildWhenAppInForeground;
    }
}
