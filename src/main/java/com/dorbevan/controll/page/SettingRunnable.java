/*
 * Runnable that calls SettingFragment.updateSettings on whichever thread runs it.
 */
package com.dorbevan.controll.page;

class SettingRunnable implements Runnable {
    final SettingFragment fragment;

    SettingRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateSettings();
    }
}
