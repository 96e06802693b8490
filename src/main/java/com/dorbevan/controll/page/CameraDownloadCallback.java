/*
 * Completion callback for a device download command, built with a Handler that goes to the base
 * callback class. Both outcomes first dismiss the fragment's loading helper, then toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.core.DeviceCommand;

class CameraDownloadCallback extends DeviceCommand.CommandCallback {
    final CameraIjkMediaFragment cameraFragment;

    CameraDownloadCallback(CameraIjkMediaFragment fragment, Handler handler) {
        super(handler);
        this.cameraFragment = fragment;
    }

    @Override
    public void onSuccess(DeviceCommand command) {
        this.cameraFragment.loadingHelper.dismiss();
        ToastUtils.postShortToast(this.cameraFragment.getString(R.string.download_and_wait));
        // The page closes only on success; on failure the user stays put and is told to retry
        // later.
        this.cameraFragment.goBack();
    }

    @Override
    public void onFailure(DeviceCommand command, Exception e) {
        this.cameraFragment.loadingHelper.dismiss();
        ToastUtils.postShortToast(this.cameraFragment.getString(R.string.retry_download_later));
    }
}
