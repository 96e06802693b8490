/*
 * Stops the chat connection first, then tells the Wi-Fi settings fragment that the connection has
 * stopped.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class WifiSettingTask implements Runnable {

    final WifiSettFragment fragment;

    WifiSettingTask(WifiSettFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        ChatManager.stopConnection();
        fragment.onConnectionStopped();
    }
}
