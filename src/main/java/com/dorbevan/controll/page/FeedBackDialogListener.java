/*
 * Dialog callback for the feedback page whose three button handlers all have empty bodies, so no
 * press changes anything here.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class FeedBackDialogListener implements BaseDialogFragment.DialogClickCallback {
    final FeedBackFragment feedBackFragment;

    FeedBackDialogListener(FeedBackFragment fragment) {
        this.feedBackFragment = fragment;
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
    }
}
