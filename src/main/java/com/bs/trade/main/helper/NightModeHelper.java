/*
 * Stores the day/night choice in default SharedPreferences and applies it through the skin-support
 * library. Dark loads the "night" skin via SkinPathProvider, and light restores the default theme.
 * isNightMode resolves the stored state, following the system uiMode for state 0. Every setter
 * saves first and then loads the skin, so the saved choice and the visible skin stay in step.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.tellabex.common.app.ApplicationHolder;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * Day/night skin. The choice is kept in the default preferences under "nightModeState":
 * 0 follows the system, 1 is light, 2 is dark. The night skin is the app's own resources with the
 * "_night" suffix.
 */
public class NightModeHelper {

    public static final int STATE_FOLLOW_SYSTEM = 0;
    public static final int STATE_LIGHT = 1;
    public static final int STATE_DARK = 2;
    private static final String KEY_STATE = "nightModeState";
    private static final String SKIN_NIGHT = "night";

    public static int getNightModeState(Context context) {
        // With nothing saved yet the state defaults to light, not to following the system.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_STATE, STATE_LIGHT);
    }

    private static void saveState(Context context, int state) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // the isNightMode call that follows already sees the new state.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_STATE, state).apply();
    }

    /** Dark when chosen, or when following a system that is in night mode. */
    public static boolean isNightMode() {
        Context context = ApplicationHolder.getApplication();
        int state = getNightModeState(context);
        if (state == STATE_FOLLOW_SYSTEM) {
            return isSystemNight(context);
        }
        return state == STATE_DARK;
    }

    private static boolean isSystemNight(Context context) {
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED counts as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setNightMode(Context context) {
        saveState(context, STATE_DARK);
        loadSkin(true);
    }

    public static void setLightMode(Context context) {
        saveState(context, STATE_LIGHT);
        loadSkin(false);
    }

    public static void switchToNightMode(Context context) {
        setNightMode(context);
    }

    public static void switchToDayMode(Context context) {
        setLightMode(context);
    }

    /** Follows the system when followSystem, and shows the skin that fits the system now. */
    public static void applyNightMode(Context context, boolean followSystem) {
        // With followSystem false the stored state is left alone and only reapplied.
        if (followSystem) {
            saveState(context, STATE_FOLLOW_SYSTEM);
        }
        loadSkin(isNightMode());
    }

    /** Shows the skin of the saved choice, e.g. at start. */
    public static void loadNightMode() {
        loadSkin(isNightMode());
    }

    private static void loadSkin(boolean night) {
        if (night) {
            // The loader type passed is SkinPathProvider.TYPE, the same value that strategy
            // returns from getType, so the night skin resolves through it.
            SkinCompatManager.getInstance().loadSkin(SKIN_NIGHT, SkinPathProvider.TYPE);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /** Night skin from the app's own resources: a resource "x" becomes "x_night". */
    public static class SkinPathProvider implements SkinCompatManager.SkinLoaderStrategy {
        public static final int TYPE = 100;

        @Override
        public String loadSkinInBackground(Context context, String skinName) {
            // Points the skin resources at the app's own package, so the night resources come from
            // the app itself; the skin name is returned unchanged.
            SkinCompatResources.getInstance().setupSkin(
                    context.getResources(),
                    context.getPackageName(),
                    skinName,
                    this);
            return skinName;
        }

        @Override
        public String getTargetName(Context context, String skinName, int resId) {
            // E.g. entry "bg_main" with skin "night" maps to the resource "bg_main_night".
            return context.getResources().getResourceEntryName(resId) + "_" + skinName;
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
