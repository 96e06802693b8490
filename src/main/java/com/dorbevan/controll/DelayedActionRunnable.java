/*
 * Runnable that, when run, calls hideControls on the fullscreen live activity it holds.
 */
package com.dorbevan.controll;

class DelayedActionRunnable implements Runnable {
    final FullscreenLiveActivity activity;

    DelayedActionRunnable(FullscreenLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideControls();
    }
}
