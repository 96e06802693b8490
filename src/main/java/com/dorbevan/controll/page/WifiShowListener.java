/*
 * Once the password dialog is shown, replaces the handler on its positive button (-1) with
 * WifiSsidConfirmClickListener, which reads the password field and list position kept here, so
 * that the button checks the input before it closes the dialog.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

class WifiShowListener implements DialogInterface.OnShowListener {
    final WifiSettFragment fragment;
    final EditText passwordInput;
    final int position;

    WifiShowListener(WifiSettFragment wifiSettFragment, EditText editText, int i) {
        this.fragment = wifiSettFragment;
        this.passwordInput = editText;
        this.position = i;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(-1).setOnClickListener(new WifiSsidConfirmClickListener(this, dialogInterface));
    }
}
