/*
 * Immutable value holding bytes read so far, total bytes and a done flag. All fields are final and
 * set in the constructor, so one update never changes after it is passed on.
 */
package com.dorbevan.common;

/**
 * One progress update carried from the download thread to the main thread.
 */
public class ProgressModel {
    private final long bytesRead;
    private final long totalBytes;
    private final boolean done;

    public ProgressModel(long bytesRead, long totalBytes, boolean done) {
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isDone() {
        return done;
    }
}
