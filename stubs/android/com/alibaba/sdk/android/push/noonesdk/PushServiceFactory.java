// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.taobao.accs.ACCSManager;

/**
 * The push channel is not part of this build: registering and binding report failure. The device still
 * has an id of its own, made once per process, as the SDK gives each installation one.
 */
public final class PushServiceFactory {
    private static final String NOT_AVAILABLE = "push SDK not available";
    private static final String DEVICE_ID = java.util.UUID.randomUUID().toString().replace("-", "");
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            // Always fails with code -1, whereas the SDK calls onSuccess once the device
            // registers.
            callback.onFailed("-1", NOT_AVAILABLE);
        }

        @Override
        public String getDeviceId() {
            return DEVICE_ID;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onFailed("-1", NOT_AVAILABLE);
        }
    };

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        ACCSManager.mContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
