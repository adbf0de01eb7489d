/*
 * Preference observer identified by the key "common_info"; its change callback ignores every
 * change.
 */
package com.bs.trade.main.prefs;

import android.content.SharedPreferences;

import com.tellabex.common.utils.preference.PreferenceObserver;

public class CommonInfoPrefs extends PreferenceObserver {
    @Override
    public String getKey() {
        return "common_info";
    }

    @Override
    public void onPreferenceChanged(SharedPreferences prefs, String key) {
        
    }
}
