/*
 * Receives the result of the device bind request started by SettingPullResponse. Both callbacks
 * only write a debug log line, so neither outcome changes any local state.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.ResponseHandler;

class BindHandler extends ResponseHandler<BindResponse> {
    final SettingPullResponse owner;
    BindHandler(SettingPullResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BindResponse response, boolean fromCache) {
        AILog.d("ResponseHandler", "settPull onSuccess");
    }

    @Override
    public void onFailure(int code) {
        AILog.d("ResponseHandler", "settPull onFailure");

    }
}
