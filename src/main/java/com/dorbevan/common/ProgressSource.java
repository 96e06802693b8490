/*
 * Counts bytes as a response body is read and, after every read, reports the running total, the
 * delegate body's length and whether the stream ended.
 */
package com.dorbevan.common;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    long bytesRead = 0L;
    final ProgressResponseBody body;

    ProgressSource(ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.body = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadSafe = super.read(sink, byteCount);
        // A result of -1 marks end of stream and adds nothing, so the total stays the sum of real
        // reads.
        this.bytesRead += bytesReadSafe != -1L?bytesReadSafe:0L;
        this.body.progressListener.onProgress(this.bytesRead, this.body.delegate.contentLength(), bytesReadSafe == -1L);
        return bytesReadSafe;
    }
}
