/*
 * Resets process-wide state before BaseApplication.onCreate runs for each Robolectric test. It
 * starts the shared StubServer, empties EventBus's default instance, re-enables ButterKnife's
 * click debouncer and removes the default uncaught-exception handler, then hands over to the real
 * start-up. Any reflective or I/O failure is rethrown as an IllegalStateException, so the test
 * fails as the application is created.
 */
package com.bs.trade.main;

import com.bs.trade.stub.StubServer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of BaseApplication (its "Test" + name rule). Each test starts
 * the app again in the same JVM, while the app installs EventBus's default instance once per
 * process; clearing it first gives every test the fresh process that onCreate expects.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            // The stand-in server is up, and ServerUrls pointed at it, before the app reads any URL.
            StubServer.shared();
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            // A static field is set with a null target; the next EventBus.getDefault builds a new
            // bus.
            field.set(null, null);
            // ButterKnife takes no click until the task its last click posted has run; a test that
            // ended right after a click dropped that task with its looper.
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            // Bugly, set up once a test gives consent, ends the whole JVM on any thread's uncaught exception.
            Thread.setDefaultUncaughtExceptionHandler(null);
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // This call comes last, so the app's own start-up already sees an empty default bus and a
        // working click listener.
        super.onCreate();
    }
}
