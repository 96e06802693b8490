/*
 * Runnable that calls finishConnecting on ConnectingDeviceFragment first and only then asks
 * ChatManager.findFragment for DefaultFragment.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class ConnectingDeviceRunnable2 implements Runnable {

    final ConnectingDeviceFragment fragment;

    ConnectingDeviceRunnable2(ConnectingDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishConnecting();
        ChatManager.findFragment(DefaultFragment.class);
    }
}
