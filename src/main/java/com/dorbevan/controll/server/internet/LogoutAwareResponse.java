/*
 * Parses only the response header and, when the service status is 2016, sends an intent with the
 * logout action so receivers elsewhere in the app can react.
 */
package com.dorbevan.controll.server.internet;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbevan.aibase.http.base.BaseResponse;
import com.dorbevan.controll.MainApplication;

import org.json.JSONException;

public class LogoutAwareResponse extends BaseResponse {

    @Override
    public void parse(String s) throws JSONException {
        parseHeader(s);
        // status 2016 makes the app broadcast a logout
        if (getServiceStatus() == 2016) {
            Intent intent = new Intent();
            intent.setAction("com.dorbevan.controll.logout");
            // LocalBroadcastManager delivers only to receivers registered with it in this process,
            // not to system-wide receivers.
            LocalBroadcastManager.getInstance(MainApplication.getApplication()).sendBroadcast(intent);
        }
    }
}
