/*
 * Checks the connected peer's software version. With no user, or a version below 310000000, it
 * posts a warning runnable to the UI; otherwise it registers the fragment's file listener.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.bean.Users;

class RobotMusicVersionTask implements Runnable {

    final RobotMusicFragment fragment;

    RobotMusicVersionTask(RobotMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        Users users = ChatManager.getUsers();
        if (users == null || users.getSoftVersion() < 310000000) {
            fragment.post2UI(new WarningTipsRunnable(this));
        } else {
            fragment.registerFileListener();
        }
    }
}
