/*
 * Confirmation callback for deleting one camera file, built with that file's name, so only a
 * confirm press deletes anything.
 */
package com.dorbevan.controll.page;

import android.content.DialogInterface;

class CameraDeleteConfirmListener implements BaseDialogFragment.DialogClickCallback {
    final CameraIjkMediaFragment cameraFragment;
    final String fileName;

    CameraDeleteConfirmListener(CameraIjkMediaFragment fragment, String name) {
        this.cameraFragment = fragment;
        this.fileName = name;
    }

    /**
     * Cancel and plain button presses have empty bodies, so the file stays untouched.
     */
    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        // The name captured at construction is used, not a value read at click time.
        this.cameraFragment.deleteCameraFile(this.fileName);
    }
}
