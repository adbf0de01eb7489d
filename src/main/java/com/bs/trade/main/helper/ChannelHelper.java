/*
 * Reads the "CHANNEL" manifest meta-data through PackageManager. It falls back to "official" when
 * there is no meta-data bundle, no such key, or the package lookup fails.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tellabex.common.app.ApplicationHolder;

/**
 * The distribution channel of this build: the manifest meta-data "CHANNEL", else "official".
 */
public class ChannelHelper {

    public static final String DEFAULT_CHANNEL = "official";

    public static String getChannel() {
        return getChannel(ApplicationHolder.getApplication());
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            // String.valueOf covers non-string meta-data; a numeric channel such as 5 comes back
            // as an Integer and becomes "5".
            return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }
}
