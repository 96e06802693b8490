/*
 * Runnable that hides the tire monitor page's loading overlay, reaching the page through the
 * response handler that created the task.
 */
package com.dorbevan.controll.page;

import android.view.View;

class HideLoadingTask implements Runnable {
    final TireMonitorResponseHandler parent;

    HideLoadingTask(TireMonitorResponseHandler tireMonitorResponseHandler) {
        this.parent = tireMonitorResponseHandler;
    }

    @Override
    public void run() {
        this.parent.tireMonitorFragment.flLoading.setVisibility(View.GONE);
    }
}
