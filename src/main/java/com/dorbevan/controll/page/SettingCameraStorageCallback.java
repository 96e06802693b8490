/*
 * Completes a storage query for SettingCameraFragment. After the device command succeeds it reads
 * the volume from the FileManager and opens StorageCameraFragment with it; on failure it shows a
 * toast. The progress indicator closes in both cases.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.network.core.DeviceCommand;
import com.dorbevan.stack.NodeFragmentBundle;

class SettingCameraStorageCallback extends DeviceCommand.CommandCallback {
    final SettingCameraFragment fragment;
    final FileManager fileManager;

    SettingCameraStorageCallback(SettingCameraFragment settingCameraFragment, Handler handler, FileManager fileManager) {
        super(handler);
        this.fragment = settingCameraFragment;
        this.fileManager = fileManager;
    }

    @Override
    public void onSuccess(DeviceCommand deviceCommand) {
        this.fragment.progressHelper.dismiss();
        long volume = this.fileManager.getVolume();
        NodeFragmentBundle nodeFragmentBundle = new NodeFragmentBundle();
        // StorageCameraFragment has to read this long value under the same storage_free key.
        nodeFragmentBundle.putLong("storage_free", volume);
        this.fragment.startFragmentWithBundle(StorageCameraFragment.class, nodeFragmentBundle);
    }

    @Override
    public void onFailure(DeviceCommand deviceCommand, Exception exception) {
        this.fragment.progressHelper.dismiss();
        ToastUtils.postShortToastRes(R.string.page_setting_error_load_storage);
    }
}
