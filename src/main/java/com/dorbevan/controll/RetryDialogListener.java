/*
 * Dialog callback for LoginActivity: a positive click calls the activity's wxLogin, and the other
 * callbacks are empty.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;

import com.dorbevan.controll.page.BaseDialogFragment;

/**
 * The positive button starts the WeChat login again; the other buttons only close the dialog.
 */
class RetryDialogListener implements BaseDialogFragment.DialogClickCallback {
    final LoginActivity activity;

    RetryDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        // Each positive click starts one new attempt; nothing here stops repeated taps from
        // calling wxLogin again.
        activity.wxLogin();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
