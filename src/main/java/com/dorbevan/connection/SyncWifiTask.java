/*
 * Runs syncWifi on a pool thread when setProcess receives Back_AP_Online.
 */
package com.dorbevan.connection;

/**
 * 同步wifi任务
 */
class SyncWifiTask implements Runnable {
    final ConnectionManager manager;

    SyncWifiTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.syncWifi();
    }
}
