/*
 * Contract for one server call used by HttpTrigger: getParamEntity yields the URL, getBody the
 * payload of a POST subclass, and parse turns the response text into the handler's result on a
 * background thread, where any exception it throws becomes a failure with code -1.
 */
package com.dorbevan.aibase.http.base;

import com.dorbevan.aibase.http.http.ParamEntity;

import org.json.JSONException;

/**
 * A server call: its URL comes from {@link #getParamEntity()}, its answer is turned into T by
 * {@link #parse(String)} off the main thread.
 */
public abstract class BaseRequest<T> implements Comparable {

    /**
     * The parameters; their class carries the URLBuilder.Path.
     */
    public abstract ParamEntity getParamEntity();

    /**
     * Turns the response text into the result handed to the ResponseHandler.
     */
    public abstract T parse(String response) throws JSONException;

    /**
     * The body sent by a POST. GET requests send none, whatever this returns.
     */
    public byte[] getBody() {
        // HttpTrigger sends an empty body when a POST request returns null here.
        return null;
    }

    /**
     * Requests have no priority among each other: all compare equal.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
