/*
 * Runnable that makes the tire monitor page's loading overlay visible again before or during a
 * data request.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TireMonitorShowLoadingTask implements Runnable {
    final TireMonitorFragment fragment;

    TireMonitorShowLoadingTask(TireMonitorFragment tireMonitorFragment) {
        this.fragment = tireMonitorFragment;
    }

    @Override
    public void run() {
        this.fragment.flLoading.setVisibility(View.VISIBLE);
    }
}
