/*
 * Confirm dialog listener that dismisses the dialog in both cases. On confirm it also uploads an
 * empty tire pressure value through the settings fragment, while cancel only closes the dialog.
 */
package com.dorbevan.controll.page;

import com.dorbevan.carrobot.qrcorde.dialog.ConfirmDialog;

class SettingDeviceDialogListener implements ConfirmDialog.ConfirmListener {

    final SettingFragment fragment;

    final ConfirmDialog dialog;

    SettingDeviceDialogListener(SettingFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        fragment.uploadTirePressure("");
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
