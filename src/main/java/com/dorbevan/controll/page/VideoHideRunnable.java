/*
 * UI-thread task that hides the camera fragment's download view, reached through the
 * CameraResponseCallback it holds.
 */
package com.dorbevan.controll.page;

import android.view.View;

class VideoHideRunnable implements Runnable {
    final CameraResponseCallback videoHolder;

    VideoHideRunnable(CameraResponseCallback holder) {
        this.videoHolder = holder;
    }

    @Override
    public void run() {
        this.videoHolder.cameraFragment.videoDown.setVisibility(View.GONE);
    }
}
