/*
 * Runs ConnectionManager.connectAp on a pool thread when setProcess receives Direct_AP_Online.
 */
package com.dorbevan.connection;

/**
 * 创建Ap任务
 */
class ConnectApTask implements Runnable {
    final ConnectionManager manager;

    ConnectApTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.connectAp();
    }
}
