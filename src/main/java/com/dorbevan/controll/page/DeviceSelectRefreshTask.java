/*
 * Runnable that rechecks the connection, but only while the device select page still flags the
 * carrobot offline.
 */
package com.dorbevan.controll.page;

class DeviceSelectRefreshTask implements Runnable {
    final DeviceSelectFragment fragment;

    DeviceSelectRefreshTask(DeviceSelectFragment deviceSelectFragment) {
        this.fragment = deviceSelectFragment;
    }

    @Override
    public void run() {
        if (this.fragment.carrobotOffline) {
            this.fragment.checkConnection();
        }
    }
}
