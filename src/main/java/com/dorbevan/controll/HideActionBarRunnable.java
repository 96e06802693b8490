/*
 * Runnable that shows the activity's support action bar when one exists; with no action bar it
 * does nothing.
 */
package com.dorbevan.controll;

import android.support.v7.app.ActionBar;

class HideActionBarRunnable implements Runnable {
    final FullscreenLiveActivity activity;

    HideActionBarRunnable(FullscreenLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.show();
        }
    }
}
