package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.stack.NodeFragmentBundle;

/**
 * Acts only when the bundle has isShow set and paused is true. Clearing paused makes later runs
 * do nothing until it is set again.
 */
class GuideHudCheckRunnable implements Runnable {
    final GuideHudFragment guideFragment;

    GuideHudCheckRunnable(GuideHudFragment fragment) {
        guideFragment = fragment;
    }

    @Override
    public void run() {
        NodeFragmentBundle bundle = guideFragment.getBundle();

        if (bundle != null && bundle.getBoolean("isShow")) {
            if (guideFragment.paused) {
                // ConnectingDeviceFragment opens only when linkCarrobotWifi is on.
                if (Settings.linkCarrobotWifi()) {
                    ChatManager.openFragment(ConnectingDeviceFragment.class, null);
                }

                guideFragment.paused = false;
            }
        }
    }
}
