/*
 * Keeps one process-wide static reference to the Application. getApplication returns null until
 * setApplication has been called.
 */
package com.dorbevan.haotek;

import android.app.Application;

/**
 * Android Application Context
 */
public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
