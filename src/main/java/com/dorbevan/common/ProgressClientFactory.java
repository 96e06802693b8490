/*
 * Builds a new OkHttp client on each call, with a ProgressInterceptor holding the given listener.
 */
package com.dorbevan.common;

import okhttp3.OkHttpClient;

public class ProgressClientFactory {
    public ProgressClientFactory() {
    }

    public static OkHttpClient createClient(ProgressListener listener) {
        return (new OkHttpClient.Builder()).addInterceptor(new ProgressInterceptor(listener)).build();
    }
}
