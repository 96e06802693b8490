/*
 * Runnable that has the setting fragment pull its settings, then sends the sync settings request
 * string through ChatManager, with null as the second argument.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;

class SettingSyncRunnable implements Runnable {
    final SettingFragment settingFragment;

    SettingSyncRunnable(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void run() {
        this.settingFragment.pullSettings();
        ChatManager.requestValue(Settings.requestSyncSett().toString(), null);
    }
}
