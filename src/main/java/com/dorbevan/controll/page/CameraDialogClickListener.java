/*
 * Handles a dialog button press by asking the camera fragment to cancel its download and then
 * closing the dialog that was clicked.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class CameraDialogClickListener implements DialogInterface.OnClickListener {
    final CameraIjkMediaFragment cameraFragment;

    CameraDialogClickListener(CameraIjkMediaFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        cameraFragment.cancelDownload();
        dialogInterface.dismiss();
    }
}
