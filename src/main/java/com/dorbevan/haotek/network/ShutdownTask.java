/*
 * A Task that logs the owner Connection out and then disconnects it.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.haotek.util.Task;

class ShutdownTask implements Task {
    final Connection owner;

    ShutdownTask(Connection owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // Each step has its own try, so a failed logout still lets disconnect run, and both
            // errors are discarded.
            this.owner.logout();
        } catch (Exception ignored) {
            ;
        }

        try {
            this.owner.disconnect();
        } catch (Exception ignored) {
            ;
        }

    }
}
