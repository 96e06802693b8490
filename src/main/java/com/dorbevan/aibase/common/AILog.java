/*
 * Forwards debug, error and info messages unchanged to android.util.Log under the caller's tag.
 */
package com.dorbevan.aibase.common;

import android.util.Log;

/**
 * Thin wrapper over {@link Log}.
 */
public class AILog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
