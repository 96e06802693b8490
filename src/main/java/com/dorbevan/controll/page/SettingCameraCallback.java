/*
 * Handles the reply to a device message sent from the camera settings page, and both paths first
 * close the progress dialog. On success it clears the cached media entries, forwards the reply to
 * DeviceManager and opens the default camera page. On failure it only shows a toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.controll.R;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.common.ToastUtils;

class SettingCameraCallback extends DeviceMessage.MessageCallback {

    final SettingCameraFragment fragment;

    SettingCameraCallback(SettingCameraFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override public void onSuccess(DeviceMessage inputMessage) {
        fragment.progressHelper.dismiss();
        ToastUtils.postShortToastRes(R.string.wifi_format_successful);
        // Clearing comes before the camera page opens, so that page starts from an empty cache.
        CacheFiles.clearEntries();
        DeviceManager.getInstance().dispatch(inputMessage);
        fragment.startFragmentWithBundle(DefaultCameraFragment.class, null);
    }

    @Override public void onFailure(DeviceMessage inputMessage, Exception e) {
        fragment.progressHelper.dismiss();
        ToastUtils.postShortToastRes(R.string.wifi_format_fail);
    }
}
