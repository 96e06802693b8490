/*
 * Run through SettingResponseHandler. It stops that handler's fragment's refresh indicator and
 * then reloads the settings.
 */
package com.dorbevan.controll.page;

class RefreshStopRunnable implements Runnable {
    final SettingResponseHandler owner;

    RefreshStopRunnable(SettingResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.mRefresh.setRefreshing(false);
        owner.fragment.reloadSettings();
    }
}
