/*
 * Dialog button listener that dismisses the AlertDialog given at construction rather than the
 * DialogInterface passed to onClick, so it always closes that stored dialog.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class WifiDialogDismissListener  implements DialogInterface.OnClickListener{
    final WifiSettFragment fragment;
    final AlertDialog dialog;

    WifiDialogDismissListener(WifiSettFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
