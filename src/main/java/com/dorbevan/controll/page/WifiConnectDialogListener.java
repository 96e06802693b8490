/*
 * Handles the confirm click of a dialog for one entry in WifiSettFragment's scan results, chosen
 * by its index. The dialog is closed first, then the network is joined or a password dialog is
 * opened.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.utils.WifiUtils;

class WifiConnectDialogListener implements DialogInterface.OnClickListener {
    final WifiSettFragment wifiFragment;
    final int position;
    final android.support.v7.app.AlertDialog dialog;

    WifiConnectDialogListener(WifiSettFragment fragment, android.support.v7.app.AlertDialog dialog, int pos) {
        wifiFragment = fragment;
        this.dialog = dialog;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        dialog.dismiss();
        // open networks are joined directly, others ask for a password
        if (WifiUtils.getInstance(ChatManager.getApplication()).isOpenNetwork(wifiFragment.scanResults, position)) {
            // For open networks the SSID is taken from the result at the same index and passed to
            // connectWifi with an empty password.
            String ssid = ((ScanResult) wifiFragment.scanResults.get(position)).SSID;
            wifiFragment.connectWifi(ssid, "");
        } else {
            // The index is passed on so the password dialog refers to the same scan result.
            wifiFragment.showPasswordDialog(position);
        }
    }
}
