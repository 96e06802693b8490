/*
 * Runnable that puts the live surface view into sticky immersive fullscreen, hiding the status and
 * navigation bars; it does nothing while svLive is null.
 */
package com.dorbevan.controll;

import android.annotation.SuppressLint;
import android.view.View;

class HideSystemUiRunnable implements Runnable {
    final FullscreenLiveActivity activity;

    HideSystemUiRunnable(FullscreenLiveActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void run() {
        if (activity.svLive != null) {
            // The LAYOUT flags keep the layout stable as bars hide, and IMMERSIVE_STICKY hides
            // swiped-in bars again.
            activity.svLive.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
