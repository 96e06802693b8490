/*
 * Dialog callback whose positive button sets codeFlag on the login activity and sends the auth
 * code again for the stored phone number; the negative and plain click handlers do nothing.
 */
package com.dorbevan.controll;

import android.content.DialogInterface;

import com.dorbevan.controll.page.BaseDialogFragment;

class LoginDialogListener implements BaseDialogFragment.DialogClickCallback {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        activity.codeFlag = true;
        activity.sendAuthCode(activity.phoneNumber, activity.codeFlag);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
