/*
 * On a dialog click, closes the dialog and then has SettingCameraFragment sync its camera state,
 * whichever button was pressed.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class SettingCameraDialogListener implements DialogInterface.OnClickListener {
    final SettingCameraFragment settingFragment;

    SettingCameraDialogListener(SettingCameraFragment fragment){
        settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        settingFragment.syncCameraState();
    }
}
