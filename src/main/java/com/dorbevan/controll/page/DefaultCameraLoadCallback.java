/*
 * Handles the result of the device command that loads the camera file list for
 * DefaultCameraFragment, with callbacks delivered through the Handler given to the superclass. On
 * success it copies the FileManager's list into the fragment, then either shows the empty notice
 * or builds the list and its item clicks, and finally reveals the header and clears the device's
 * message callback. On failure it posts a toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;
import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.network.core.DeviceCommand;
import com.dorbevan.haotek.network.message.DeviceMessage;

class DefaultCameraLoadCallback extends DeviceCommand.CommandCallback {
    final DefaultCameraFragment fragment;
    final FileManager listSource;

    DefaultCameraLoadCallback(DefaultCameraFragment defaultCameraFragment, Handler handler, FileManager fileManager) {
        super(handler);
        this.fragment = defaultCameraFragment;
        this.listSource = fileManager;
    }

    @Override
    public void onSuccess(DeviceCommand deviceCommand) {
        // A result that arrives after the fragment has left its activity is dropped, since its
        // views and resources are then unusable.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.cameraList = this.listSource.getFileList();
            // A null list and an empty list are treated alike: the spinner is hidden and the empty
            // notice is shown.
            if (this.fragment.cameraList == null || this.fragment.cameraList.size() <= 0) {
                if (this.fragment.progressBar != null) {
                    this.fragment.progressBar.setVisibility(View.GONE);
                }
                // If tvEmpty is null the method returns here, so the header is not shown and the
                // message callback is not cleared.
                if (this.fragment.tvEmpty == null) {
                    return;
                }
                this.fragment.rlEmpty.setVisibility(View.VISIBLE);
                this.fragment.tvEmpty.setText(R.string.page_camera_empty);
            } else {
                this.fragment.initRecyclerView();
                this.fragment.bindItemClick();
            }
            if (this.fragment.rlCameraHeader != null) {
                this.fragment.rlCameraHeader.setVisibility(View.VISIBLE);
                this.fragment.wifiDevice.setMessageCallback((DeviceMessage.MessageCallback) null);
            }
        }
    }

    @Override
    public void onFailure(DeviceCommand deviceCommand, Exception exception) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            ToastUtils.postShortToast(this.fragment.getString(R.string.page_camera_error_load));
        }
    }
}
