/*
 * Passes download progress from ProgressReceiver to the camera fragment, total size first and
 * bytes received second; the done flag is not used.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ProgressReceiver;

class CameraProgressListener extends ProgressReceiver {
    final CameraIjkMediaFragment cameraFragment;

    CameraProgressListener(CameraIjkMediaFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public void onProgress2(long downloaded, long fileSize, boolean done) {
        // A zero or negative size or count, such as an unknown total, is dropped, so the fragment
        // gets no update.
        if (fileSize > 0 && downloaded > 0) {
            int length1 = (int) downloaded;
            int length = (int) fileSize;
            cameraFragment.updateDownloadProgress(length, length1);
        }
    }
}
