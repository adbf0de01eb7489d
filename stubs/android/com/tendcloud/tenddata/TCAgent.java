// Stand-in for TalkingData App Analytics, vendor jar (not served by Maven Central): only the members this app calls.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/** The analytics SDK is not part of this build: nothing is recorded or sent. */
public final class TCAgent {
    private TCAgent() {
    }

    /**
     * Empty here, so no analytics session starts; in the TalkingData SDK this call starts the
     * agent.
     */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
    }
}
