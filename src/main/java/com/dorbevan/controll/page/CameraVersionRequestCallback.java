/*
 * Device message callback for a camera version request. Either outcome first closes the fragment's
 * version updater dialog. On success the version is read from the stored connection into the
 * current-version label; on failure a toast is shown.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.message.DeviceMessage;

class CameraVersionRequestCallback extends DeviceMessage.MessageCallback {

    final CameraVersionFragment fragment;

    /**
     * Connection the version is read from on success; the message itself is not consulted.
     */
    final Connection version;

    CameraVersionRequestCallback(CameraVersionFragment fragment, Handler handler, Connection version) {
        super(handler);
        this.fragment = fragment;
        this.version = version;
    }

    @Override
    public void onSuccess(DeviceMessage message) {
        fragment.versionUpdater.dismiss();
        // The label is a fixed prefix followed by the connection's version string.
        fragment.tvCurrentVersion.setText("当前版本：" + version.getVersion());
    }

    @Override
    public void onFailure(DeviceMessage message, Exception exception) {
        fragment.versionUpdater.dismiss();
        ToastUtils.showShort(fragment.getString(R.string.haotek_push_version_info_failed));
    }
}
