/*
 * Holds one camera link and the workers that talk to it. connect builds the file manager, the
 * media settings controller and the voice controller once, and queues each one's first fetch on
 * that worker's own thread. Later setting changes go through those workers. The time, sync,
 * version and reset requests run on the app's shared pool, each wrapped in a LoginGuardTask.
 * refresh, sync and release store their results in volatile fields that getTime and getVersion
 * read.
 */
package com.dorbevan.haotek.network;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.haotek.command.device.DeviceStatusCommand;
import com.dorbevan.haotek.command.device.ParamQueryCommand;
import com.dorbevan.haotek.command.device.StringStatusCommand;
import com.dorbevan.haotek.command.soap.SoapCommand;
import com.dorbevan.haotek.device.DeviceController;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.device.MediaController;
import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.network.model.CmdEntry;
import com.dorbevan.haotek.util.Task;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The link to one camera, reached over its Wi-Fi by HTTP commands (see BaseCommand). It holds the
 * device's parts (file manager, setting controllers) and the time and version last read from it.
 */
public class Connection extends DeviceMessage {

    public static final String TAG = "Connection";

    /**
     * The camera's Wi-Fi SSID.
     */
    private final String name;

    /**
     * Set by connect and cleared by closeSession and disconnect. While it is set, connect returns
     * at once and keeps the existing parts.
     */
    private boolean connected = false;

    private FileManager fileManager;

    /**
     * Video quality (2002), 2003, HDR (2004) and 2005 settings.
     */
    private MediaController mediaController;

    /**
     * Voice recording (2007) setting.
     */
    private DeviceController voiceController;

    /**
     * Written on background threads by refresh and sync, and read by getTime from any thread, so
     * it is volatile.
     */
    private volatile String time;

    private volatile String version;

    private Connection(String name) {
        this.name = name;
    }

    /**
     * A connection to the camera whose Wi-Fi is ssid; nothing is sent before connect().
     */
    public static Connection create(String ssid) {
        return new Connection(ssid);
    }

    /**
     * Sets up the device's parts and queues their first reads; it sends nothing itself, so it may
     * run on the UI thread.
     */
    public synchronized void connect() throws IOException {
        // A repeated call keeps the existing parts. After closeSession or disconnect has cleared
        // the flag, the next call builds fresh workers with new threads.
        if (connected) {
            return;
        }
        AILog.d(TAG, "connect " + name);
        fileManager = new FileManager(this);
        mediaController = new MediaController(this);
        voiceController = new DeviceController(this);
        // All three parts exist before any fetch is queued, so a task that reaches back through
        // this connection finds them all set.
        connected = true;
        // Each worker has its own single thread, so these three first fetches can run at the same
        // time.
        fileManager.submitFetch();
        mediaController.submitFetch();
        voiceController.submitFetch();
    }

    public String getName() {
        return name;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    /**
     * The camera has one recorder, so every index gives the same controller.
     */
    public MediaController getDevice(int index) {
        return mediaController;
    }

    public MediaController getSettings() {
        return mediaController;
    }

    public MediaController getHdrControl() {
        return mediaController;
    }

    public DeviceController getVoiceControl() {
        return voiceController;
    }

    /**
     * Time as last read by fetchTime or set by syncTime; null before.
     */
    public String getTime() {
        return time;
    }

    /**
     * Firmware version as last read by requestVersion; null before.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Runs the task on the app's background pool.
     */
    public void execute(Runnable task) {
        // These requests use the shared pool rather than a worker's thread, so they are not
        // ordered with setting changes.
        ThreadPoolManager.getInstance().addAsyncTask(task);
    }

    /**
     * Reads the camera's time (getTime) in the background.
     */
    public void fetchTime(MessageCallback callback) {
        execute(new LoginGuardTask(this, new RefreshTask(this, callback)));
    }

    /**
     * Sets the camera's clock to the phone's time in the background.
     */
    public void syncTime(MessageCallback callback) {
        execute(new LoginGuardTask(this, new SyncTask(this, callback)));
    }

    /**
     * Reads the firmware version (getVersion) in the background.
     */
    public void requestVersion(MessageCallback callback) {
        execute(new LoginGuardTask(this, new ReleaseTask(this, callback)));
    }

    /**
     * Puts the camera's settings back to their defaults in the background.
     */
    public void fetchSettings(MessageCallback callback) {
        execute(new LoginGuardTask(this, new DelayedCallbackTask(this, callback)));
    }

    /**
     * Connects first when needed, then runs the task on the calling thread.
     */
    void loginGuard(Task task) throws IOException {
        // This check is not synchronized, but connect is. Two callers may both reach connect, and
        // the second returns early once the first has set the flag.
        if (!connected) {
            connect();
        }
        // The task runs on the calling thread. An IOException from connect skips the task and
        // reaches the caller.
        task.run();
    }

    void closeSession() {
        AILog.d(TAG, "closeSession " + name);
        connected = false;
    }

    void logout() {
        AILog.d(TAG, "logout " + name);
    }

    void disconnect() {
        AILog.d(TAG, "disconnect " + name);
        connected = false;
    }

    /**
     * Command 3019: the Value of Cmd 3019 is the camera's time.
     */
    void refresh() throws IOException {
        SoapCommand.SoapResponse response = (SoapCommand.SoapResponse) new SoapCommand(this, 1).execute();
        // If the reply holds several 3019 entries, the last one wins. If it holds none, time keeps
        // its old value.
        for (CmdEntry entry : response.items) {
            if ("3019".equals(entry.cmd)) {
                time = entry.value;
            }
        }
    }

    /**
     * Command 3005: sends the phone's time as "yyyy-MM-dd HH:mm:ss"; Status "0" means it was set.
     */
    void sync() throws IOException {
        // The time is formatted in the phone's default time zone, with a new formatter on each
        // call.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ParamQueryCommand.SingleResult result = (ParamQueryCommand.SingleResult)
                new ParamQueryCommand(this, 1, URLEncoder.encode(now, "UTF-8")).execute();
        // A reply without the entry counts as refused, the same as a non-zero status. time is
        // therefore changed only after the camera accepts.
        if (result.entry == null || !"0".equals(result.entry.status)) {
            throw new IOException("set time refused");
        }
        // The string that was sent is stored. After sync, getTime holds the dashed form, while
        // after refresh it holds whatever text the camera gave.
        time = now;
    }

    /**
     * Command 9090: the String of the reply is the firmware version.
     */
    void release() throws IOException {
        StringStatusCommand.StringResult result = (StringStatusCommand.StringResult)
                new StringStatusCommand(this, 1).execute();
        // The version is replaced even when the reply text is empty.
        version = result.text;
    }

    /**
     * Command 3011: resets the camera's settings.
     */
    void runDelayedCommand() throws IOException {
        // The reply is not inspected. Only an IOException from execute signals failure.
        new DeviceStatusCommand(this, 1).execute();
    }
}
