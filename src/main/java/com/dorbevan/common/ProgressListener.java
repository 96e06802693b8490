/*
 * Receives the running byte count, the body's content length and an end-of-stream flag.
 */
package com.dorbevan.common;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
