/*
 * A Task that runs the owner Connection's delayed command between two half-second pauses and
 * reports the outcome to an optional callback.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.util.Task;

class DelayedCallbackTask implements Task {
    final Connection owner;
    final DeviceMessage.MessageCallback callback;

    DelayedCallbackTask(Connection owner, DeviceMessage.MessageCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            Thread.sleep(500L);
            this.owner.runDelayedCommand();
            // The callback gets null on success or the caught exception on failure; with a null
            // callback the outcome is dropped.
            if(this.callback != null) {
                this.callback.onComplete(this.owner, null);
            }

            // This pause comes after the callback, so run() takes at least one second in total.
            Thread.sleep(500L);
        } catch (Exception e) {
            if(this.callback != null) {
                this.callback.onComplete(this.owner, e);
            }
        }

    }
}
