package com.dorbevan.aibase.http.http;

/**
 * Result of a request sent by HttpTrigger, called on the main thread.
 */
public abstract class ResponseHandler<T> {

    /**
     * The parsed answer. fromCache is always false: answers are never cached.
     */
    public abstract void onSuccess(T result, boolean fromCache);

    /**
     * The HTTP status code of a non-2xx answer, or -1 for a network or parse error.
     */
    public abstract void onFailure(int code);
}
