/*
 * Counts the bytes passing through a wrapped okio source. After every read it posts a
 * FileLoadingBean to EventBus with the body's content length and the running total.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.common.EventBus;
import com.dorbevan.controll.bean.FileLoadingBean;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    long bytesRead = 0;

    ProgressResponseBody body;

    ProgressSource(ProgressResponseBody body, Source source) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesInSource = super.read(sink, byteCount);
        // End of stream returns -1, which adds nothing, so a read of 8192 followed by -1 posts
        // 8192 twice.
        bytesRead += bytesInSource == -1 ? 0 : bytesInSource;
        EventBus.getInstance().post(new FileLoadingBean(body.contentLength(), bytesRead));
        return bytesInSource;
    }
}
