/*
 * Runnable that opens the camera guide page through ChatManager with no arguments, then sets the
 * fragment's connecting flag, which lets later runs of the check task call checkCameraWifi.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class BaseCameraDelayTask implements Runnable {

    final BaseCameraFragment fragment;

    BaseCameraDelayTask(BaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChatManager.openFragment(GuideCameraFragment.class, null);
        fragment.connecting = true;
    }
}
