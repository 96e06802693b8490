/*
 * Runnable that sets the seek bar maximum to the page's current duration, so seek positions use
 * the same scale as the playback time.
 */
package com.dorbevan.controll.page;

class CameraSeekBarMaxTask implements Runnable {
    final CameraIjkMediaFragment fragment;

    CameraSeekBarMaxTask(CameraIjkMediaFragment cameraIjkMediaFragment) {
        this.fragment = cameraIjkMediaFragment;
    }

    @Override
    public void run() {
        this.fragment.sbMedia.setMax(this.fragment.duration);
    }
}
