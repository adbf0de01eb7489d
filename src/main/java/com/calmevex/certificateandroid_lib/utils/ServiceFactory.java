/*
 * Lazily creates one ApiClient per process and hands the same instance to every caller; the
 * context argument has no effect on it.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;

/**
 * <br>GDCA 服务客户端的共享实例</br>
 */
public class ServiceFactory {
    private static ApiClient sApiClient;

    public static synchronized ApiClient getApiClient(Context context) {
        if (sApiClient == null) {
            sApiClient = new ApiClient();
        }
        return sApiClient;
    }
}
