/*
 * Runnable that re-checks the camera Wi-Fi only while the fragment's connecting flag is set; when
 * the flag is cleared, running it does nothing.
 */
package com.dorbevan.controll.page;

class BaseCameraCheckTask implements Runnable {

    final BaseCameraFragment fragment;

    BaseCameraCheckTask(BaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.connecting) {
            fragment.checkCameraWifi();
        }
    }
}
