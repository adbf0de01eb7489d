// Stand-in for Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** The vendor channel is not part of this build: nothing is registered. */
public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
