/*
 * Callback for a transfer's success, an error code, and progress updates.
 */
package com.dorbevan.ipmsg.callback;

/**
 * Des：传输回调
 */

public interface TransferCallback {

    void onSuccess();

    void onError(int code);

    void onProgress(int total, int progress, long size) ;
}
