/*
 * Confirm handler for a dialog raised from SettingFragment during QR scanning: it dismisses the
 * dialog and, when a scan listener was stored, restarts the camera preview so scanning can
 * continue.
 */
package com.dorbevan.controll.page;

import com.dorbevan.carrobot.qrcorde.dialog.SimpleConfirmDialog;

class ConfirmSettingListener implements SimpleConfirmDialog.SimpleConfirmListener {
    final SettingFragment fragment;
    final SimpleConfirmDialog dialog;

    ConfirmSettingListener(SettingFragment fragment, SimpleConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        if (this.fragment.scanHelper != null) {
            this.fragment.scanHelper.onRestartPreview();
        }
    }
}
