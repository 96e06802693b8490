/*
 * Confirmation callback for unbinding. Cancel and plain presses do nothing; confirm calls
 * unbindDevice with true.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class SettingDialogConfirmListener implements BaseDialogFragment.DialogClickCallback {
    final SettingFragment settingFragment;

    SettingDialogConfirmListener(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        this.settingFragment.unbindDevice(true);
    }
}
