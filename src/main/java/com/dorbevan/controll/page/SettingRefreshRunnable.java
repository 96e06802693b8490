/*
 * Runnable that refreshes SettingFragment's devices first and only then applies the switch states.
 */
package com.dorbevan.controll.page;

class SettingRefreshRunnable implements Runnable {
    final SettingFragment fragment;

    SettingRefreshRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshDevices();
        this.fragment.applySwitchStates();
    }
}
