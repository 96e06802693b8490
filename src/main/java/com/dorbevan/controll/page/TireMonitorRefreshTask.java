/*
 * Runnable that asks the tire monitor page to request tire data again.
 */
package com.dorbevan.controll.page;

class TireMonitorRefreshTask implements Runnable {
    final TireMonitorFragment fragment;

    TireMonitorRefreshTask(TireMonitorFragment tireMonitorFragment) {
        this.fragment = tireMonitorFragment;
    }

    @Override
    public void run() {
        this.fragment.requestTireData();
    }
}
