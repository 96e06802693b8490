/*
 * Runnable that checks the camera Wi-Fi unconditionally, unlike the check task, which first tests
 * the connecting flag.
 */
package com.dorbevan.controll.page;

class BaseCameraStartTask implements Runnable {

    final BaseCameraFragment fragment;

    BaseCameraStartTask(BaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkCameraWifi();
    }
}
