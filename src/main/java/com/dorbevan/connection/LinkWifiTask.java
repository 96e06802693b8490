/*
 * Runs delayedRelink on a pool thread for both Link_AP stages, which keeps its sleep off the main
 * thread.
 */
package com.dorbevan.connection;

/**
 * 延迟重连任务
 */
class LinkWifiTask implements Runnable {
    final ConnectionManager manager;

    LinkWifiTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.delayedRelink();
    }
}
