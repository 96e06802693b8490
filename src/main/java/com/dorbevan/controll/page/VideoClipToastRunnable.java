/*
 * Runnable that shows the failure toast for a video clip and then closes the loading view of the
 * camera fragment held by its owning VideoClipRunnable.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class VideoClipToastRunnable implements Runnable {
    final VideoClipRunnable owner;

    VideoClipToastRunnable(VideoClipRunnable videoClipRunnable) {
        this.owner = videoClipRunnable;
    }

    @Override
    public void run() {
        ToastUtils.showShort(this.owner.cameraFragment.getString(R.string.page_camera_error_failure));
        this.owner.cameraFragment.loadingView.dismiss();
    }
}
