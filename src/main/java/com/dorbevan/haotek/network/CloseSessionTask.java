/*
 * A Task that closes the session of the Connection it was built with when it runs.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.haotek.util.Task;

class CloseSessionTask implements Task {
    final Connection owner;

    CloseSessionTask(Connection owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.closeSession();
    }
}
