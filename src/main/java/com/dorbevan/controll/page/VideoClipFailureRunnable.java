/*
 * Runnable that shows the camera failure toast and then closes the loading view of the camera
 * fragment reached through its owning VideoClipRunnable.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class VideoClipFailureRunnable implements Runnable {
    final VideoClipRunnable owner;

    VideoClipFailureRunnable(VideoClipRunnable videoClipRunnable) {
        this.owner = videoClipRunnable;
    }

    @Override
    public void run() {
        ToastUtils.showShort(this.owner.cameraFragment.getString(R.string.page_camera_error_failure));
        this.owner.cameraFragment.loadingView.dismiss();
    }
}
