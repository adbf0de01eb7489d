/*
 * Reports screen on and off changes to a single static listener. register stores the listener and
 * registers one receiver for the screen on and off broadcasts if none exists yet. It then reports
 * the current state right away, so the caller learns it without waiting for the next change. The
 * receiver reads the static listener when each broadcast arrives, so a later registration
 * redirects all events.
 */
package com.tellabex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕状态，当手机自动锁屏或者按power键时回调
 *
 */
public class ScreenStateMonitor {
    /**
     * State is static, so each register call replaces the listener while a single receiver stays
     * registered on the application context.
     */
    private static ScreenReceiver receiver;
    private static ScreenListener listener;

    public static void register(Context ctx, ScreenListener screenListener) {
        listener = screenListener;
        registerScreenReceiver(ctx);
        notifyCurrentState(ctx);
    }

    private static void notifyCurrentState(Context ctx) {
        PowerManager localPowerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (localPowerManager == null)
            return;
        // If no PowerManager is available, the initial callback is skipped without notice.
        if (localPowerManager.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private static void registerScreenReceiver(Context context) {
        // Later calls return here, so the first caller's application context keeps the only
        // registration.
        if (receiver != null)
            return;
        receiver = new ScreenReceiver();
        IntentFilter screenSwitch = new IntentFilter();
        screenSwitch.addAction(Intent.ACTION_SCREEN_ON);
        screenSwitch.addAction(Intent.ACTION_SCREEN_OFF);
        // Registering on the application context ties the receiver to the process rather than to
        // the calling component.
        context.getApplicationContext().registerReceiver(receiver, screenSwitch);
    }

    private static class ScreenReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                if (listener != null) {
                    listener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
        }
    }

    public interface ScreenListener {

        void onScreenOn();
        void onScreenOff();
    }
}
