/*
 * Device message callback that, on success, reads the time string held by the device connection
 * and shows it in the tvSetTime label of SettingCameraFragment. The Handler is given to the
 * MessageCallback superclass, and onFailure has no body.
 */
package com.dorbevan.controll.page;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.message.DeviceMessage;

class TimeDisplayCallback extends DeviceMessage.MessageCallback {
    final SettingCameraFragment fragment;
    final Connection deviceSession;

    TimeDisplayCallback(SettingCameraFragment fragment,Handler handler,Connection deviceSession) {
        super(handler);
        this.fragment = fragment;
        this.deviceSession = deviceSession;
    }

    @Override
    public void onSuccess(DeviceMessage message) {
        // The time is read from the connection, not from the message argument.
        String time = deviceSession.getTime();
        // TextUtils.isEmpty covers both null and "", so an empty time leaves the label unchanged.
        if (!TextUtils.isEmpty(time)) {
            TextView tvSetTime = fragment.tvSetTime;
            // The fragment's label field may be null, and then nothing is written.
            if (tvSetTime != null) {
                tvSetTime.setText(time);
            }
        }
    }

    @Override
    public void onFailure(DeviceMessage message, Exception exception) {
    }
}
