/*
 * Receives the reply to a time request for SettingCameraFragment and shows the time then held by
 * the Connection in tvSetTime; the progress indicator closes on both success and failure.
 */
package com.dorbevan.controll.page;

import android.os.Handler;
import android.text.TextUtils;

import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.message.DeviceMessage;

class SettingCameraTimeCallback extends DeviceMessage.MessageCallback {

    final SettingCameraFragment anInstance;

    final Connection connection;

    SettingCameraTimeCallback(SettingCameraFragment anInstance, Handler handler, Connection connection) {
        super(handler);
        this.anInstance = anInstance;
        this.connection = connection;
    }

    @Override
    public void onSuccess(DeviceMessage deviceMessage) {
        this.anInstance.progressHelper.dismiss();
        String time = this.connection.getTime();
        // A null or empty time leaves the previous text in place instead of blanking it.
        if (!TextUtils.isEmpty(time)) {
            this.anInstance.tvSetTime.setText(time);
        }
    }

    @Override
    public void onFailure(DeviceMessage deviceMessage, Exception exception) {
        this.anInstance.progressHelper.dismiss();
    }
}
