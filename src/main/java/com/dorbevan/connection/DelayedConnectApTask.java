/*
 * Opens the hotspot with the current prefix and the stored password. scheduleConnectAp posts it to
 * run one second later on the main looper, and it hands over the manager's handler for restart
 * messages.
 */
package com.dorbevan.connection;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.utils.WifiUtils;

/**
 * 连接Ap任务
 */
class DelayedConnectApTask implements Runnable {
    final ConnectionManager manager;

    DelayedConnectApTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        WifiUtils.getInstance(ChatManager.getApplication()).openAp(ApSsidHelper.apSsidPrefix, ApSsidHelper.getApPassword(ChatManager.getApplication()), manager.handler);
    }
}
