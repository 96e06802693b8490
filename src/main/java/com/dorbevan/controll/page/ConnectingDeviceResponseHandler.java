/*
 * Callback object for an HTTP request whose result type is BindResponse. It keeps the
 * ConnectingDeviceFragment it was created for, so each callback can reach that page.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.controll.server.internet.BindResponse;

class ConnectingDeviceResponseHandler extends ResponseHandler<BindResponse> {
    final ConnectingDeviceFragment fragment;

    ConnectingDeviceResponseHandler(ConnectingDeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BindResponse outJson, boolean fromCache) {

    }

    @Override
    public void onFailure(int statusCode) {

    }
}
