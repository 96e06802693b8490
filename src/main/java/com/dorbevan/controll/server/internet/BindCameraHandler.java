/*
 * Receives the result of the camera bind request sent from SettingPullResponse. Both callbacks are
 * empty, so success and failure are ignored.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.http.http.ResponseHandler;

class BindCameraHandler extends ResponseHandler<StatusResponse> {
    final SettingPullResponse owner;
    BindCameraHandler(SettingPullResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(StatusResponse response, boolean fromCache) {

    }

    @Override
    public void onFailure(int code) {

    }
}
