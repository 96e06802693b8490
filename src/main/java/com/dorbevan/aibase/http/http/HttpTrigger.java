/*
 * Sends BaseRequest objects over one shared OkHttp client. send hands the work to a cached pool of
 * daemon threads, where execute builds the URL with URLBuilder, runs the call blocking, and parses
 * the text with the request's own parse. Each outcome is posted to the main looper, so
 * ResponseHandler methods always run on the main thread. Either init or getClient creates the
 * client lazily under the class lock, so calling init first is not required.
 */
package com.dorbevan.aibase.http.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.base.BasePostRequest;
import com.dorbevan.aibase.http.base.BaseRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests over OkHttp on a background thread, parses the answer there, and calls the
 * ResponseHandler on the main thread.
 */
public class HttpTrigger {

    private static final String TAG = "HttpTrigger";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Each send gets an idle thread or a new one, so parallel requests don't queue behind each
     * other; daemon threads don't keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Bound to the main looper, so every posted result runs on the main thread whatever thread
     * called send.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OkHttpClient client;

    /**
     * Builds the shared HTTP client.
     */
    public static synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * Sends the request in the background; the handler is called on the main thread.
     */
    public static <T> void send(final BaseRequest<T> request, final ResponseHandler<T> handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(request, handler);
            }
        });
    }

    /**
     * Same as {@link #send}: callable from any thread, never does network on the caller's thread,
     * and calls the handler on the main thread.
     */
    public static <T> void sendInNoneUIThread(BaseRequest<T> request, ResponseHandler<T> handler) {
        send(request, handler);
    }

    /**
     * GET, or POST of getBody() for a BasePostRequest, then parse. Runs on the calling thread.
     */
    private static <T> void execute(BaseRequest<T> request, ResponseHandler<T> handler) {
        try {
            String url = URLBuilder.build(request.getParamEntity());
            Request.Builder builder = new Request.Builder().url(url);
            // Only BasePostRequest subclasses get a body; every other request goes out as OkHttp's
            // default GET.
            if (request instanceof BasePostRequest) {
                byte[] body = request.getBody();
                if (body == null) {
                    body = new byte[0];
                }
                // The media type is guessed from the bytes: a body that starts with '{' or '[' is
                // sent as JSON, and anything else, an empty body included, as octet-stream.
                builder.post(RequestBody.create(isJson(body) ? JSON : OCTET_STREAM, body));
            }
            AILog.d(TAG, (request instanceof BasePostRequest ? "POST " : "GET ") + url);
            // Blocks on the pool thread; a network error throws into the outer catch and becomes
            // code -1.
            Response response = getClient().newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    AILog.e(TAG, "HTTP " + response.code() + " " + url);
                    postFailure(handler, response.code());
                    return;
                }
                // Parsing runs here on the background thread; a JSONException from parse is caught
                // below and reported as -1.
                String text = response.body() == null ? "" : response.body().string();
                postSuccess(handler, request.parse(text));
            } finally {
                response.close();
            }
        } catch (Exception e) {
            AILog.e(TAG, "request failed: " + e);
            postFailure(handler, -1);
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * True when the body starts, after white space, with '{' or '['.
     */
    private static boolean isJson(byte[] body) {
        // Example: the bytes " \n{" skip two white-space bytes and return true; "abc" returns
        // false at its first byte; an empty array returns false.
        for (byte b : body) {
            if (b == ' ' || b == '\t' || b == '\r' || b == '\n') {
                continue;
            }
            return b == '{' || b == '[';
        }
        return false;
    }

    private static <T> void postSuccess(final ResponseHandler<T> handler, final T result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(result, false);
            }
        });
    }

    private static void postFailure(final ResponseHandler<?> handler, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code);
            }
        });
    }
}
