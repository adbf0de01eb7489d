// Stand-in for ShareSDK, MobTech (not served by Maven Central): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Authorisation data of a platform; empty, since no platform authorises in this build. */
public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }
}
