/*
 * Reads the active network from ConnectivityManager. A missing service, no active network, or a
 * network that is not yet connected all give "NONE"; otherwise the platform's type name is
 * returned.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <br>当前联网方式（WIFI、MOBILE 等），无网络为 NONE</br>
 */
public class NetworkUtils {

    public static String getMedium(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
