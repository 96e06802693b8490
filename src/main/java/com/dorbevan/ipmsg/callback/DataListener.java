/*
 * Callback for a status code, intermediate JSON data and final JSON.
 */
package com.dorbevan.ipmsg.callback;

public interface DataListener {

    void onStatus(int state);

    void onData(String json);

    void onFinish(String json);
}
