/*
 * Runnable that first finishes the fragment's connecting step, then calls ChatManager.findFragment
 * with DefaultFragment.class, in that order.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;

class ConnectingDeviceRunnable3 implements Runnable {

    final ConnectingDeviceFragment fragment;

    ConnectingDeviceRunnable3(ConnectingDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishConnecting();
        ChatManager.findFragment(DefaultFragment.class);
    }

}
