/*
 * UI-thread task that shows the camera fragment's download view, reached through the
 * CameraResponseCallback it holds.
 */
package com.dorbevan.controll.page;

import android.view.View;

class VideoShowRunnable implements Runnable {
    final CameraResponseCallback videoHolder;

    VideoShowRunnable(CameraResponseCallback holder) {
        this.videoHolder = holder;
    }

    @Override
    public void run() {
        this.videoHolder.cameraFragment.videoDown.setVisibility(View.VISIBLE);
    }
}
