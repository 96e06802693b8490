/*
 * Writes each call to the log under the TalkingData tag; nothing is sent to the analytics service.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (not served by any registry): the members that
 * AnalyticsTracker calls. Nothing is sent anywhere; each call is
 * written to the log.
 */
public class TCAgent {
    private static final String TAG = "TalkingData";

    /** SDK start with app id and channel. */
    public static void init(Context context, String appId, String channel) {
        // The appId is ignored and not logged.
        Log.d(TAG, "init " + channel);
    }

    /** Page resumed. */
    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    /** Page paused. */
    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getSimpleName());
    }

    /** Event with a label. */
    public static void onEvent(Context context, String event, String label) {
        Log.d(TAG, "event " + event + " " + label);
    }

    /** Event with a label and parameters. */
    public static void onEvent(Context context, String event, String label, Map params) {
        Log.d(TAG, "event " + event + " " + label + " " + params);
    }
}
