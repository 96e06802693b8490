/*
 * OkHttp interceptor that lets the request proceed, then rebuilds the response with its body
 * wrapped in a ProgressResponseBody tied to one listener.
 */
package com.dorbevan.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps every response body in a ProgressResponseBody, so reading the body reports progress to
 * the listener.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is replaced; status and headers stay as they were. Progress is reported
        // later, as the caller reads the wrapped body.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
