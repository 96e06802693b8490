/*
 * Callback reporting only whether an operation succeeded or failed.
 */
package com.dorbevan.ipmsg.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
