/*
 * A Task that refreshes the owner Connection and reports to an optional callback: null on success,
 * or the exception thrown by refresh.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.util.Task;

class RefreshTask implements Task {
    final Connection owner;
    final DeviceMessage.MessageCallback callback;

    RefreshTask(Connection owner, DeviceMessage.MessageCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            this.owner.refresh();
            // With a null callback the result, success or failure, is dropped silently.
            if(this.callback != null) {
                this.callback.onComplete(this.owner, null);
            }
        } catch (Exception e) {
            if(this.callback != null) {
                this.callback.onComplete(this.owner, e);
            }
        }

    }
}
