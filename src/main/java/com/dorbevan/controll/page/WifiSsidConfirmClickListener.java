/*
 * Confirms a Wi-Fi password from the dialog set up by WifiShowListener: with a non-empty password
 * it connects to the SSID of the scan result at the stored position and then closes the dialog.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;

import com.dorbevan.common.KeyboardUtil;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class WifiSsidConfirmClickListener implements View.OnClickListener {
    final WifiShowListener owner;
    final DialogInterface dialog;

    WifiSsidConfirmClickListener(WifiShowListener wifiShowListener, DialogInterface dialogInterface) {
        this.owner = wifiShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        String password = this.owner.passwordInput.getText().toString();
        // An empty password keeps the dialog open with a prompt toast, so the user can type it
        // again.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(this.owner.fragment.getResources().getString(R.string.toast_enter_password));
            KeyboardUtil.hideKeyboard(this.owner.fragment.getActivity(), this.owner.passwordInput);
            return;
        }
        this.owner.fragment.connectWifi(((ScanResult) this.owner.fragment.scanResults.get(this.owner.position)).SSID, password);
        // The keyboard is hidden on both paths, and the dialog is dismissed only after connectWifi
        // has been called.
        KeyboardUtil.hideKeyboard(this.owner.fragment.getActivity(), this.owner.passwordInput);
        this.dialog.dismiss();
    }
}
