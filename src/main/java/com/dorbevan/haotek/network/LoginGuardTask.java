/*
 * A Runnable that hands its Task to the owner Connection's loginGuard and turns any failure into a
 * log entry instead of a thrown exception.
 */
package com.dorbevan.haotek.network;

import android.util.Log;

import com.dorbevan.haotek.util.Task;

import java.io.IOException;

class LoginGuardTask implements Runnable {
    final Connection owner;
    final Task task;

    LoginGuardTask(Connection owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    public void run() {
        try {
            this.owner.loginGuard(this.task);
        } catch (IOException e) {
            Log.wtf(Connection.TAG, "executeNetworkTaskWithLoginGuard(): loginGuard failed for " + this.owner.getName() + " wrong password?", e);
        } catch (Exception e) {
            Log.wtf(Connection.TAG, "executeNetworkTaskWithLoginGuard(): loginGuard failed for " + this.owner.getName() + " by some unknown exception, This really shouldn't happen!", e);
        }

    }
}
