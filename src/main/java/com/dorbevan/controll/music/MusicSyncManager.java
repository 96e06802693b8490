/*
 * Sends the selected songs one at a time through ChatManager and tracks how each one ends.
 * startSending adds up the selected sizes and starts index 0. Each MusicSyncCallback then reports
 * back through onFileSent or onFileFailed, which start the next index. After the last index they
 * set the status to Sent and call the listener's onFinished. Every index refers to a position in
 * selectedMusics, so that list should stay unchanged while a send is running. The shared instance
 * comes from getInstance.
 */
package com.dorbevan.controll.music;

import com.dorbevan.common.PhoneValidator;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicSyncManager {
    private static volatile MusicSyncManager instance;
    public List<Music> sentMusics = new ArrayList<>(); // 已发送成功的歌曲列表
    public List<Music> confirmedMusics = new ArrayList<>();
    public List<Music> selectedMusics = new ArrayList<>(); // 选中的歌曲列表
    public List<Music> scannedMusics = new ArrayList<>();   // 扫描出来的歌曲
    private MusicSyncListener listener;
    private long totalBytes = 0; // 总字节数
    private long sentBytes = 0;   // 已发送字节数
    private long scanStartTime = 0;
    private int lastProgress = 0;
    private int lastIndex = 0;
    private Status status = Status.UnScan;

    private MusicSyncManager() {
    }

    /**
     * Double-checked locking on the volatile field means only one instance is created, even when
     * threads race here.
     */
    public static MusicSyncManager getInstance() {
        if (instance == null) {
            synchronized (MusicSyncManager.class) {
                if (instance == null) {
                    instance = new MusicSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds up the sizes of the selected songs and formats the total; an empty selection formats a
     * total of 0.
     */
    public String getSelectedSizeText() {
        long totalSize = 0;
        for (int i = 0; i < selectedMusics.size(); i++) {
            totalSize += selectedMusics.get(i).getSize();
        }
        return PhoneValidator.formatFileSize(totalSize);
    }

    /**
     * Sets the status to Scan or UnScan depending on whether scan results remain, then drops the
     * selection and both outcome lists; scannedMusics itself is kept.
     */
    public void resetState() {
        lastProgress = 0;
        lastIndex = 0;
        if (scannedMusics.size() == 0) {
            status = Status.UnScan;
        } else {
            status = Status.Scan;
        }
        sentMusics.clear();
        confirmedMusics.clear();
        selectedMusics.clear();
    }

    /**
     * resetState then finds scannedMusics empty, so the status ends as UnScan.
     */
    public void clearScanned() {
        status = Status.UnScan;
        scannedMusics.clear();
        resetState();
    }

    /**
     * Requires at least one selected song, because the chain starts by reading index 0. totalBytes
     * becomes the sum of the selected sizes, for example 3 and 5 give 8.
     */
    public void startSending() {
        status = Status.Sending;
        sentBytes = 0;
        totalBytes = 0;
        for (int i = 0; i < selectedMusics.size(); i++) {
            Music m = selectedMusics.get(i);
            totalBytes += m.getSize();
        }
        sentMusics.clear();
        confirmedMusics.clear();
        sendFile(0);
    }

    final void onFileSent(int index) {
        // Returns early on callbacks that arrive after resetState has cleared the selection.
        if (selectedMusics.size() == 0)
            return;
        Music song = selectedMusics.get(index);
        sentBytes += song.getSize();
        sentMusics.add(song);
        // Example: with three selected songs, success at index 2 gives 3 == 2 + 1, so the chain
        // ends with code 0.
        if (selectedMusics.size() != index + 1) {
            sendFile(index + 1);
        } else {
            status = Status.Sent;
            if (listener != null)
                listener.onFinished(0);
        }
    }

    final void onFileFailed(int index, int errorCode) {
        if (selectedMusics.size() == 0)
            return;
        // A failed song goes into confirmedMusics, and the chain still moves on to the next song.
        confirmedMusics.add(selectedMusics.get(index));
        if (selectedMusics.size() != index + 1) {
            sendFile(index + 1);
        } else {
            // onFinished carries only the last song's error code. When the last song succeeds the
            // code is 0, even if earlier songs failed; those show up only in confirmedMusics.
            status = Status.Sent;
            if (listener != null)
                listener.onFinished(errorCode);
        }
    }

    final void notifyProgress(int index, int progress, int total, long speed) {
        // lastIndex and lastProgress are updated only while a listener is attached.
        if (listener != null) {
            lastIndex = index;
            lastProgress = progress;
            listener.onProgress(index, progress, total, speed);
        }
    }

    public void setListener(MusicSyncListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * Registers a callback for this song's path with ChatManager. The next song starts only from
     * that callback, so songs are handled one after another.
     */
    private void sendFile(int index) {
        Music song = selectedMusics.get(index);
        MusicSyncCallback cb = new MusicSyncCallback(this, index);
        ChatManager.addListener(song.getPath(), cb);
    }

    /**
     * scanStartTime is stamped each time the status becomes Scan.
     */
    public void setStatus(Status status) {
        this.status = status;
        if (this.status == Status.Scan) {
            scanStartTime = System.currentTimeMillis();
        }
    }

    public enum Status {
        UnScan, // 未扫描
        Scan, // 已扫描
        Sending, // 发送中
        Sent  // 发送完成
    }


}
