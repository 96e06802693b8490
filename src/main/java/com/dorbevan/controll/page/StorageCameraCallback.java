/*
 * Device command callback for the storage camera page. When the command succeeds, it asks the file
 * manager for volume information and hands the reply to a follow-up callback that uses the page's
 * UI handler. On failure it dismisses the loading dialog and posts an unknown-error toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.core.DeviceCommand;
import com.dorbevan.haotek.device.FileManager;

class StorageCameraCallback extends DeviceCommand.CommandCallback {
    final FileManager client;
    final StorageCameraFragment fragment;

    StorageCameraCallback(StorageCameraFragment storageCameraFragment, Handler handler, FileManager fileManager) {
        super(handler);
        this.fragment = storageCameraFragment;
        this.client = fileManager;
    }

    @Override
    public void onSuccess(DeviceCommand deviceCommand) {
        // The loading dialog is not dismissed on this path; it stays up while the volume request
        // runs.
        this.client.fetchVolume(new StorageCameraRequestCallback(this, this.fragment.uiHandler));
    }

    @Override
    public void onFailure(DeviceCommand deviceCommand, Exception exception) {
        this.fragment.loadingDialog.dismiss();
        ToastUtils.postShortToast(this.fragment.getString(R.string.error_unknown));
    }
}
