/*
 * Sets the fragment's seek bar maximum to its stored duration value.
 */
package com.dorbevan.controll.page;

class SeekBarMaxRunnable implements Runnable {
    final CameraMediaFragment cameraFragment;

    SeekBarMaxRunnable(CameraMediaFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public void run() {
        cameraFragment.sbMedia.setMax(cameraFragment.duration);
    }
}
