/*
 * Dialog button handler for ReplacePhoneFragment that only closes the captured AlertDialog; the
 * button index passed in is ignored, and no other state changes.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class ReplacePhoneDismissListener implements DialogInterface.OnClickListener {
    final ReplacePhoneFragment fragment;
    final AlertDialog dialog;

    ReplacePhoneDismissListener(ReplacePhoneFragment replacePhoneFragment, AlertDialog alertDialog) {
        this.fragment = replacePhoneFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
