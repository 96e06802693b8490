/*
 * Runnable that returns to the device connecting page with a fresh bundle whose back_ap_online
 * flag is true. The dialog listener that creates it is only kept as a reference and is not used in
 * run.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.stack.NodeFragmentBundle;

class ConnectBackApTask implements Runnable {
    final SettingBackApDialogListener parent;

    ConnectBackApTask(SettingBackApDialogListener settingBackApDialogListener) {
        this.parent = settingBackApDialogListener;
    }

    @Override
    public void run() {
        NodeFragmentBundle bundle = new NodeFragmentBundle();
        bundle.putBoolean("back_ap_online", true);
        ChatManager.findFragmentWithBundle(ConnectingDeviceFragment.class, bundle);
    }
}
