/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class SettingCameraDismissListener implements DialogInterface.OnClickListener{
    final SettingCameraFragment fragment;

    SettingCameraDismissListener(SettingCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
