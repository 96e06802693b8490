/*
 * Dialog callback for DefaultFragment whose positive, negative and plain click handlers are all
 * empty, so pressing any button runs no code here.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class ConfirmDialogListener implements BaseDialogFragment.DialogClickCallback {
    final DefaultFragment fragment;

    ConfirmDialogListener(DefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
