/*
 * Preference observer for the "user_info" key; its change callback does nothing.
 */
package com.bs.trade.main.prefs;

import android.content.SharedPreferences;

public class UserInfoPrefs extends com.tellabex.common.utils.preference.PreferenceObserver {

    @Override
    public String getKey() {
        return "user_info";
    }

    @Override
    public void onPreferenceChanged(SharedPreferences prefs, String key) {

    }

}
