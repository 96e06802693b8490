/*
 * Runnable that shows the tire setting loading view, attached to the fragment's current activity,
 * each time it runs.
 */
package com.dorbevan.controll.page;

class TireSettingReloadRunnable implements Runnable {
    final TireSettingFragment tireSettingFragment;

    TireSettingReloadRunnable(TireSettingFragment tireSettingFragment) {
        this.tireSettingFragment = tireSettingFragment;
    }

    @Override
    public void run() {
        this.tireSettingFragment.loadingView.show(this.tireSettingFragment.getActivity());
    }
}
