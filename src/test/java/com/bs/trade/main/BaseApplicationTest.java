/*
 * Checks what the application's start leaves in the main process under Robolectric. The instance
 * Robolectric built is the one that both BaseApplication.getApp and ApplicationHolder return. The
 * default EventBus is the indexed one. With no activity resumed, the app counts as in the
 * background and has no current activity.
 */
package com.bs.trade.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellabex.common.app.ApplicationHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void mainProcessBuildsTheIndexedEventBus() {
        // Robolectric creates the manifest's application (through TestBaseApplication, which only
        // clears the previous test's bus) and runs its onCreate.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Both static accessors must hand out the very object Robolectric created, so code that
        // reaches the app either way shares one state.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getApp());
        assertSame(BaseApplication.getApp(), ApplicationHolder.getApplication());
        // initSdk ran: the default bus is the one built with the generated SubscriberIndex.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        // No activity has resumed yet.
        assertTrue(BaseApplication.getApp().isAppInBackground());
        assertNull(BaseApplication.getApp().getCurrentActivity());
    }
}
