package com.dorbevan.controll.page;

class SettingRefreshRunnable2 implements Runnable {
    final SettingFragment settingFragment;

    SettingRefreshRunnable2(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void run() {
        // Settings are pulled first, and then the car location is requested.
        settingFragment.pullSettings();
        settingFragment.requestCarLocation();
    }
}
