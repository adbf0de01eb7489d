/*
 * Observer naming, via getKey, the preference file whose changes it receives.
 */
package com.tellabex.common.utils.preference;

import android.content.SharedPreferences;

public abstract class PreferenceObserver {

    public abstract String getKey();
    public abstract void onPreferenceChanged(SharedPreferences sp, String key);

}
