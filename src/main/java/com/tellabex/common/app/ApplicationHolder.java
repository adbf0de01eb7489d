/*
 * Keeps one process-wide Application in a static field; getApplication returns null until
 * setApplication has been called.
 */
package com.tellabex.common.app;

import android.app.Application;

/**
 * <p>
 * Holder of host application
 * </p>
 */
public class ApplicationHolder {

    private static Application application;

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    public static Application getApplication() {
        return application;
    }

}
