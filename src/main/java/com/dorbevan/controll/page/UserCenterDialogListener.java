/*
 * Dialog callback for UserCenterFragment that calls logout only on the positive button; the
 * negative button and plain clicks do nothing.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class UserCenterDialogListener implements BaseDialogFragment.DialogClickCallback {

    final UserCenterFragment fragment;

    UserCenterDialogListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        fragment.logout();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
