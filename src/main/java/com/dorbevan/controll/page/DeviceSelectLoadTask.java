/*
 * Runnable that retries linking the camera, but only while the device select page still marks the
 * camera offline.
 */
package com.dorbevan.controll.page;

class DeviceSelectLoadTask implements Runnable {
    final DeviceSelectFragment fragment;

    DeviceSelectLoadTask(DeviceSelectFragment deviceSelectFragment) {
        this.fragment = deviceSelectFragment;
    }

    @Override
    public void run() {
        if (this.fragment.cameraOffline) {
            this.fragment.linkCamera();
        }
    }
}
