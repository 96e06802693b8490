/*
 * Dialog callback whose positive, negative and click handlers all do nothing; it fits wherever a
 * DialogClickCallback is required but no button needs an action.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;

import com.dorbevan.controll.page.BaseDialogFragment;

class NoOpDialogListener implements BaseDialogFragment.DialogClickCallback {
    final LoginActivity activity;

    NoOpDialogListener(LoginActivity activity) {
        this.activity = activity;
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
