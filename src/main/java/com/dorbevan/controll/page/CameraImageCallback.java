/*
 * Receives the result of a device command sent for CameraImageFragment, which the toasts describe
 * as a video delete. Both paths dismiss the fragment's loading helper first; success also calls
 * refreshImages so the list is reloaded, failure only shows a toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.core.DeviceCommand;

class CameraImageCallback extends DeviceCommand.CommandCallback {

    final CameraImageFragment fragment;

    CameraImageCallback(CameraImageFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DeviceCommand cmd) {
        fragment.loadingHelper.dismiss();
        ToastUtils.showShort( fragment.getString(R.string.delete_video_success));
        fragment.refreshImages();
    }

    @Override
    public void onFailure(DeviceCommand cmd, Exception exception) {
        fragment.loadingHelper.dismiss();
        ToastUtils.showShort(fragment.getString(R.string.delete_video_fail));
    }
}
