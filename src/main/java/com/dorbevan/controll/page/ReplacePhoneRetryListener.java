/*
 * Dialog button handler that first closes the captured AlertDialog and then calls requestAuthCode
 * on ReplacePhoneFragment with whatever its newPhone field holds at click time.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class ReplacePhoneRetryListener implements DialogInterface.OnClickListener {
    final ReplacePhoneFragment fragment;
    final AlertDialog dialog;

    ReplacePhoneRetryListener(ReplacePhoneFragment replacePhoneFragment, AlertDialog alertDialog) {
        this.fragment = replacePhoneFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        this.fragment.requestAuthCode(this.fragment.newPhone);
    }
}
