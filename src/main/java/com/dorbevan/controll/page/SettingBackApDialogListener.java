/*
 * Confirmation callback for going back to the device's access point; only the confirm press acts.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

import com.dorbevan.connection.ConnectionManager;
import com.dorbevan.connection.ConnectionProcess;

class SettingBackApDialogListener implements BaseDialogFragment.DialogClickCallback {
    final SettingFragment settingFragment;

    SettingBackApDialogListener(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        // The connection process is set first, so it already reads Back_AP_Online when the connect
        // task runs one second later on the hotspot row view.
        ConnectionManager.getInstance().setProcess(ConnectionProcess.Back_AP_Online);
        this.settingFragment.rlHotpot.postDelayed(new ConnectBackApTask(this), 1000);
    }
}
