/*
 * Completes a tire pressure upload started by TirePressureUploadRunnable, reading the fragment and
 * the data from it. Success stores the data in HudPreferences, passes it to
 * Settings.syncTirePressure, refreshes the fragment's tire view and toasts; failure only toasts a
 * network error. The loading dialog is dismissed first in both cases.
 */
package com.dorbevan.controll.page;

import android.text.TextUtils;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.server.internet.ServiceStatusResponse;

class TirePressureUploadCallback extends ResponseHandler<ServiceStatusResponse> {
    final TirePressureUploadRunnable task;

    TirePressureUploadCallback(TirePressureUploadRunnable task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess(ServiceStatusResponse response, boolean fromCache) {
        this.task.fragment.loadingHelper.dismiss();
        HudPreferences.setTireHoneywell(this.task.fragment.getActivity(), this.task.data);
        Settings.syncTirePressure(this.task.data);
        this.task.fragment.updateTirePressure();
        // Empty data selects the first toast text, non-empty data the second.
        ToastUtils.postShortToast(TextUtils.isEmpty(this.task.data) ? "胎压解绑成功" : "胎压绑定成功");
    }

    @Override
    public void onFailure(int statusCode) {
        this.task.fragment.loadingHelper.dismiss();
        ToastUtils.postShortToast(ChatManager.getApplication().getString(R.string.network_error));
    }
}
