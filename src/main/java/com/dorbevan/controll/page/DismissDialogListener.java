/*
 * Dialog button listener that closes the AlertDialog it was built with. It keeps the
 * SettingFragment that created it next to that dialog.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;
    final android.support.v7.app.AlertDialog dialog;

    DismissDialogListener(SettingFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The captured dialog is closed, not the dialogInterface argument, and which is ignored,
        // so any button wired to this listener closes it.
        dialog.dismiss();
    }
}
