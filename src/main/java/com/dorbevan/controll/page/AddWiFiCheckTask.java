/*
 * Deferred task that runs only while the fragment is attached to an activity; it stops the current
 * chat connection and then has the fragment re-check the Wi-Fi state.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class AddWiFiCheckTask implements Runnable {

    final AddWiFiFragment fragment;

    AddWiFiCheckTask(AddWiFiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        ChatManager.stopConnection();
        fragment.checkWifi();
    }
}
