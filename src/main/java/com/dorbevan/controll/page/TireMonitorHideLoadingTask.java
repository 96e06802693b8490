/*
 * Runnable that hides the tire monitor page's loading overlay by setting it to GONE, reached
 * through the response handler that created the task.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TireMonitorHideLoadingTask implements Runnable {
    final TireMonitorResponseHandler parent;

    TireMonitorHideLoadingTask(TireMonitorResponseHandler tireMonitorResponseHandler) {
        this.parent = tireMonitorResponseHandler;
    }

    @Override
    public void run() {
        this.parent.tireMonitorFragment.flLoading.setVisibility(View.GONE);
    }
}
