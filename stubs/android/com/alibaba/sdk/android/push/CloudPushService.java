// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    /** Null while the device is not registered. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);
}
