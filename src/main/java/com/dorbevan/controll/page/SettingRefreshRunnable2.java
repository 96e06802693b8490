package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;

class SettingRefreshRunnable2 implements Runnable {
    final SettingFragment settingFragment;

    SettingRefreshRunnable2(SettingFragment fragment) {
        settingFragment = fragment;
    }

    @Override
    public void run() {
        // Settings are pulled first, and then the car location is requested; a linked HUD is asked for its own copy.
        settingFragment.pullSettings();
        settingFragment.requestCarLocation();
        ChatManager.requestValue(Settings.requestSyncSett().toString(), null);
    }
}
