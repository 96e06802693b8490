/*
 * UI-thread task that hides the tire monitor loading view with GONE, so it also gives up its
 * layout space.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TireMonitorHideLoadingRunnable implements Runnable {
    final TireMonitorFragment tireMonitorFragment;

    TireMonitorHideLoadingRunnable(TireMonitorFragment tireMonitorFragment) {
        this.tireMonitorFragment = tireMonitorFragment;
    }

    @Override
    public void run() {
        this.tireMonitorFragment.flLoading.setVisibility(View.GONE);
    }
}
