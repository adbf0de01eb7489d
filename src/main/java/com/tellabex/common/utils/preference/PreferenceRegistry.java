package com.tellabex.common.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;

import java.util.HashMap;
import java.util.HashSet;

public class PreferenceRegistry {
    public static HashMap<String, OnSharedPreferenceChangeListener> listeners = new HashMap<String, OnSharedPreferenceChangeListener>();
    public static HashSet<PreferenceObserver> observers = new HashSet<PreferenceObserver>();

    /**
     * Ignores a null observer or one with an empty key. The key names the preferences file, so
     * each observer listens to every key in that file and receives the changed key.
     */
    public static void register(final PreferenceObserver observer) {
        if (observer == null || TextUtils.isEmpty(observer.getKey())) {
            return;
        }

        OnSharedPreferenceChangeListener listener = new OnSharedPreferenceChangeListener() {
            private final OnSharedPreferenceChangeListener previous = listeners.get(observer.getKey());

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                observer.onPreferenceChanged(sp, key);
            }
        };
        // One listener is kept per key, so a second observer with the same key replaces the stored
        // entry; the new listener keeps a reference to the one it replaces. The map thus holds a
        // strong reference to every listener, which SharedPreferences may keep only weakly.
        listeners.put(observer.getKey(), listener);
        getPreferences(observer.getKey()).registerOnSharedPreferenceChangeListener(listener);
    }

    private static SharedPreferences getPreferences(String name) {
        return ApplicationHolder.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
