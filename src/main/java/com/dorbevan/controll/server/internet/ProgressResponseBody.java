/*
 * Wraps an OkHttp response so that reading its body reports progress. Length and media type come
 * from the wrapped body. source() returns a buffered ProgressSource around the original source.
 * Each source() call creates a new ProgressSource whose byte count starts at zero.
 * DownLoadService.createClient installs it through a network interceptor.
 */
package com.dorbevan.controll.server.internet;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 需要在{@link retrofit2.Retrofit.Builder} 配置okhttp3.OkHttpClient,配置参考如下：
 * <pre>
 *     OkHttpClient.Builder builder = new OkHttpClient.Builder();
 *     builder.connectTimeout(10, TimeUnit.SECONDS);
 *     builder.networkInterceptors().add(chain -> {
 *             Response response = chain.proceed(chain.request());
 *             return response.newBuilder()
 *                     .body(new ProgressResponseBody(response))
 *                     .build();
 *     });
 *     OkHttpClient client=builder.build();
 * </pre>
 */
public class ProgressResponseBody extends ResponseBody {
    Response response;

    public ProgressResponseBody(Response response) {
        this.response = response;
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ProgressSource(this,response.body().source()));
    }
}
