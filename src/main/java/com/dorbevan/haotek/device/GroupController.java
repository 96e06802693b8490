/*
 * A device part whose first fetch is a GroupInitTask queued on the worker's own thread. Its two
 * fetch steps only log.
 */
package com.dorbevan.haotek.device;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.haotek.network.DeviceWorker;
import com.dorbevan.haotek.network.message.DeviceMessage;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * A device part whose first fetch (GroupInitTask) reads its details, then its status. The camera
 * reports nothing for it, so both reads only log.
 */
public final class GroupController extends DeviceWorker {

    static final String TAG = "GroupController";

    public GroupController(DeviceMessage message) {
        super(message);
    }

    @Override
    public Future<?> submitFetch() {
        // Each call queues a new GroupInitTask behind any task that is already waiting on this
        // worker's thread.
        return submit(new GroupInitTask(this));
    }

    void fetchDetails() throws IOException {
        AILog.d(TAG, "fetchDetails");
    }

    void fetchStatus() throws IOException {
        AILog.d(TAG, "fetchStatus");
    }
}
