/*
 * Converts dp and sp to pixels, reads screen and status bar sizes, and collects device details
 * such as the version name, ANDROID_ID, the wlan0 hardware address, the IP address and the network
 * type. The network methods share activeNetwork, which asks ConnectivityManager for the current
 * connection. The address methods turn any exception into "", so callers always get a string.
 */
package com.tellabex.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Unit conversion, screen size and device information.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28. Negative values are truncated toward zero instead,
        // so -10 dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int a(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so the same sp value grows when system
        // text is set larger.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        // Resources.getSystem reports the whole display's metrics, not the calling window's,
        // unlike getScreenHeight(Activity).
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The framework's own dimension is looked up by name; an id of 0 means it does not exist,
        // and the height falls back to 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    /** The installed version (AppUpdateHelper sends it as version_number to app/info and update_info). */
    public static String getPackageId(Context context) {
        return getVersionName(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so callers always get a string.
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; when none exists the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Formatter treats a negative Byte as unsigned, so byte -1 prints as "FF" and
                    // the two bytes 0x0A and -1 give "0A:FF".
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            NetworkInfo info = activeNetwork(context);
            if (wm != null && info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifi = wm.getConnectionInfo();
                int ip = wifi.getIpAddress();
                // WifiInfo holds the first octet in the lowest byte, so the shifts run from low to
                // high and the highest byte becomes the last number of the dotted text.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
            // Off Wi-Fi, this returns the first non-loopback IPv4 address found in interface
            // enumeration order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * @return "WIFI", "MOBILE", another network type name, or "NONE" when offline
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other connected type returns the type name that NetworkInfo reports.
        return info.getTypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active; getNetworkType treats that as
        // "NONE", and getIpAddress treats it as not being on Wi-Fi.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
