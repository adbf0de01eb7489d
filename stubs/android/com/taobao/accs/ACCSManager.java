// Stand-in for Aliyun ACCS, push channel of Aliyun mobile push (not served by Maven Central): only the members this app calls.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    /** Application context, set when the push SDK is initialised (PushServiceFactory.init). */
    public static Context mContext;
}
