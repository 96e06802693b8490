/*
 * TransferCallback that sets the shared UdpConfig's remote to null once a send ends, whether it
 * succeeded or failed; progress reports are ignored.
 */
package com.dorbevan.ipmsg.socket.udp;

import com.dorbevan.ipmsg.callback.TransferCallback;

/**
 * Des：清除已传输的Remote数据
 */

class ClearRemoteCallback implements TransferCallback {

    final UdpConfig socket;

    ClearRemoteCallback(UdpConfig remote) {
        this.socket = remote;
    }

    @Override
    public void onSuccess() {
        socket.remote = null;
    }

    @Override
    public void onError(int code) {
        socket.remote = null;
    }

    @Override
    public void onProgress(int total, int progress, long size) {
        //ignore
    }
}
