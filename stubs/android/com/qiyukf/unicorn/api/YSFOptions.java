// Stand-in for NetEase Qiyu customer-service SDK (not served by Maven Central): only the members this app calls.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
