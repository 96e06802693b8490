/*
 * Receives the outcome of sending the hotspot details in syncWifi. Success schedules the hotspot
 * to open, while failure is only logged and nothing retries.
 */
package com.dorbevan.connection;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.ipmsg.callback.TransferCallback;

/**
 * 发送wifi信息回调
 */
class SendApCallback implements TransferCallback {
    final ConnectionManager manager;

    SendApCallback(ConnectionManager manager) {
        this.manager = manager;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress, int size, long currentFileSize) {

    }

    @Override
    public void onSuccess() {
        AILog.d("UDPSocket", "send ap success");
        manager.scheduleConnectAp();
    }

    @Override
    public void onError(int error) {
        AILog.d("UDPSocket", "send ap fail");
    }
}
