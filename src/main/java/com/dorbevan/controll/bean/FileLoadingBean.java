/*
 * Immutable pair set once in the constructor. A reader computes the share done as progress over
 * total, e.g. 512 of 2048 is 25%, and must handle a total of 0.
 */
package com.dorbevan.controll.bean;

/**
 * Progress of a file transfer: bytes done out of the total.
 */
public class FileLoadingBean {

    private long total;
    private long progress;

    public FileLoadingBean(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
