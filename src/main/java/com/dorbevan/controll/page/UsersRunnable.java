/*
 * Runnable that passes a captured Users object to ConnectingDeviceFragment.saveHudDevice, so that
 * call can be posted to run later.
 */
package com.dorbevan.controll.page;

import com.dorbevan.ipmsg.bean.Users;

class UsersRunnable implements Runnable {
    final ConnectingDeviceFragment fragment;
    final Users users;

    UsersRunnable(ConnectingDeviceFragment fragment, Users users) {
        this.fragment = fragment;
        this.users = users;
    }

    @Override
    public void run() {
        fragment.saveHudDevice(users);
    }
}
