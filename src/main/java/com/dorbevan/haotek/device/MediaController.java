/*
 * Keeps the recorder's settings 2002 to 2005 and changes them through tasks on the worker's single
 * thread. Each public setter queues one task for one setting. fetchEntries rereads every value
 * from the settings snapshot (3014) under lock, replacing the values the tasks last accepted.
 * Because all tasks share one thread, a fetch and the changes run strictly in the order they were
 * submitted.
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
 * The recorder's settings: video quality (2002), 2003, HDR (2004) and EV (2005). Each change runs
 * on the worker thread, stopping and restarting recording around it when the camera records.
 */
public final class MediaController extends DeviceWorker {

    static final String TAG = "MediaController";

    /**
     * Guards the four setting fields, which the worker thread writes and other threads may read.
     */
    final Object lock = new Object();

    /**
     * Last value the camera accepted for 2005, 2002 and 2003.
     */
    int playbackIndex;
    /**
     * Last value the camera accepted for setting 2002, an index into the quality list.
     */
    int startedIndex;
    /**
     * Last value the camera accepted for setting 2003, an index into its list.
     */
    int stoppedIndex;

    /**
     * Last HDR state the camera accepted (2004).
     */
    boolean playbackEnabled;

    public MediaController(DeviceMessage message) {
        super(message);
    }

    @Override
    public Future<?> submitFetch() {
        return submit(new ControllerRefreshTask(this));
    }

    /**
     * Setting 2002: index in the quality list.
     */
    public void select(int index, boolean wait, CommandCallback callback) {
        // The task is queued and the call returns at once. Changes run one by one in the order
        // requested, and the callback hears the outcome.
        submit(new RecordingStartTask(this, callback, index));
    }

    /**
     * Setting 2003: index in its list.
     */
    public void disable(int index, boolean wait, CommandCallback callback) {
        submit(new RecordingStopTask(this, callback, index));
    }

    /**
     * Setting 2005: index in the EV list.
     */
    public void enable(int index, boolean wait, CommandCallback callback) {
        submit(new PlaybackIndexTask(this, callback, index));
    }

    /**
     * Setting 2004: HDR on or off.
     */
    public void setEnabled(boolean enabled, boolean wait, CommandCallback callback) {
        submit(new PlaybackModeTask(this, callback, enabled));
    }

    /**
     * Called by PlaybackModeTask just before the HDR command is sent.
     */
    void setPlaybackMode(boolean enabled) {
        AILog.d(TAG, "setPlaybackMode " + enabled);
    }

    void fetchGroups() throws IOException {
        AILog.d(TAG, "fetchGroups");
    }

    /**
     * Reads the current values from the settings snapshot (command 3014).
     */
    void fetchEntries() throws IOException {
        SoapStatusAltCommand.ResultList result =
                (SoapStatusAltCommand.ResultList) new SoapStatusAltCommand(getConnection(), 1).execute();
        // The lock is held for the whole loop, so a reader never sees some settings from this
        // snapshot mixed with older ones.
        synchronized (lock) {
            for (CmdEntry entry : result.items) {
                // An entry with a missing command or a status that is not all digits, such as ""
                // or "-1", is skipped. The matching field then keeps its earlier value.
                if (entry.cmd == null || entry.status == null
                        || !entry.status.matches("\\d+")) {
                    continue;
                }
                int value = Integer.parseInt(entry.status);
                // Command numbers outside 2002 to 2005 fall through the switch and are ignored.
                switch (entry.cmd) {
                    case "2002":
                        startedIndex = value;
                        break;
                    case "2003":
                        stoppedIndex = value;
                        break;
                    case "2004":
                        // Only 1 turns HDR on. Any other number, such as 0 or 2, stores false.
                        playbackEnabled = value == 1;
                        break;
                    case "2005":
                        playbackIndex = value;
                        break;
                }
            }
        }
    }
}
