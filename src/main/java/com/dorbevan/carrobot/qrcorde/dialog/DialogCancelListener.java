/*
 * Forwards a cancel of a ConfirmDialog to its listener's onCancel, reading the listener at cancel
 * time and doing nothing when it is null.
 */
package com.dorbevan.carrobot.qrcorde.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ConfirmDialog dialog;

    DialogCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
