// Stand-in for NetEase Qiyu customer-service SDK (not served by Maven Central): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/** The customer-service SDK is not part of this build: it never initialises and opens no service screen. */
public final class Unicorn {
    private static final String TAG = "Unicorn";

    private Unicorn() {
    }

    /** Returns false: the SDK is not available. */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.w(TAG, "customer-service SDK not available");
        return false;
    }

    /** Returns false: no session to attach the user to. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    /**
     * Does nothing here, where the SDK would end the current user's session.
     */
    public static void logout() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w(TAG, "customer-service SDK not available, no service screen for " + title);
    }
}
