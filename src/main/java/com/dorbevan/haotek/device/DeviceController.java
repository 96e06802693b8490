/*
 * Keeps the voice recording switch (2007) for the camera. Changes are queued as tasks on the
 * worker's single thread. The first fetch and fetchEntries read the state from the settings
 * snapshot under lock.
 */
package com.dorbevan.haotek.device;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.haotek.command.soapalt.SoapStatusAltCommand;
import com.dorbevan.haotek.network.DeviceWorker;
import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.network.model.CmdEntry;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * The voice recording switch (2007). A change runs on the worker thread through StopTask.
 */
public final class DeviceController extends DeviceWorker {

    static final String TAG = "DeviceController";

    /**
     * Guards enabled, which fetchEntries writes on the worker thread while other threads may read
     * it.
     */
    final Object lock = new Object();

    /**
     * Last state the camera accepted.
     */
    boolean enabled;

    public DeviceController(DeviceMessage message) {
        super(message);
    }

    @Override
    public Future<?> submitFetch() {
        return submit(new ControllerInitTask(this));
    }

    /**
     * Turns voice recording on or off.
     */
    public void setEnabled(boolean enabled, CommandCallback callback) {
        // This returns as soon as the task is queued. Tasks run one at a time on this worker's
        // thread, so the change follows any fetch queued before it.
        submit(new StopTask(this, callback, enabled));
    }

    /**
     * Called by StopTask just before the voice command is sent.
     */
    void setEnabled(boolean enabled) {
        AILog.d(TAG, "setEnabled " + enabled);
    }

    void fetchGroups() throws IOException {
        AILog.d(TAG, "fetchGroups");
    }

    /**
     * Reads the current state from the settings snapshot (command 3014).
     */
    void fetchEntries() throws IOException {
        SoapStatusAltCommand.ResultList result =
                (SoapStatusAltCommand.ResultList) new SoapStatusAltCommand(getConnection(), 1).execute();
        // Each 2007 entry is applied in turn, so the last one in the reply wins. If there is none,
        // enabled keeps its previous value. Any status other than "1" counts as off.
        for (CmdEntry entry : result.items) {
            if ("2007".equals(entry.cmd)) {
                synchronized (lock) {
                    enabled = "1".equals(entry.status);
                }
            }
        }
    }
}
