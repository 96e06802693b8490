/*
 * Dialog callback for the setting page in which only the positive button acts, calling applyWakeup
 * with true for both arguments. Plain clicks and the negative button do nothing.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class SettingConfirmCallback implements BaseDialogFragment.DialogClickCallback {
    final SettingFragment fragment;

    SettingConfirmCallback(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void onPositive(DialogInterface dialogInterface, int i) {
        this.fragment.applyWakeup(true, true);
    }

    @Override
    public void onNegative(DialogInterface dialogInterface, int i) {
    }
}
