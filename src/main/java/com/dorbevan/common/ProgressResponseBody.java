/*
 * Wraps an OkHttp response body so that reads pass through a ProgressSource. Length and type come
 * straight from the delegate, and the progress counting happens in the wrapped source.
 */
package com.dorbevan.common;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private BufferedSource bufferedSource;
    final ResponseBody delegate;
    final ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.progressListener = progressListener;
    }

    public long contentLength() {
        return this.delegate.contentLength();
    }

    public MediaType contentType() {
        return this.delegate.contentType();
    }

    /**
     * Wraps and buffers the delegate's source only on the first call and then returns that cached
     * buffer, so all reads share one byte count.
     */
    public BufferedSource source() {
        if(this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(this.wrapSource(this.delegate.source()));
        }

        return this.bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }
}
