/*
 * Device command callback that reports a storage format result on the camera page. It reaches the
 * page through a StorageCameraCallback holder that supplies both the fragment and the client.
 * Success closes the loading dialog, shows the client's free volume formatted by the fragment and
 * posts a success toast. Failure closes the dialog and posts a failure toast.
 */
package com.dorbevan.controll.page;

import android.os.Handler;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.core.DeviceCommand;

class StorageCameraRequestCallback extends DeviceCommand.CommandCallback {

    final StorageCameraCallback holder;

    StorageCameraRequestCallback(StorageCameraCallback holder, Handler handler) {
        super(handler);
        this.holder = holder;
    }

    @Override
    public void onSuccess(DeviceCommand command) {
        // Both paths return early when the fragment is detached, so no dialog or text view is
        // touched then.
        if (holder.fragment.getActivity() == null || !holder.fragment.isAdded()) {
            return;
        }
        holder.fragment.loadingDialog.dismiss();
        // Free space is read from the holder's client once the command succeeds, not from the
        // command itself.
        final long free = holder.client.getVolume();
        holder.fragment.tvFree.setText(holder.fragment.formatSize(free));
        ToastUtils.postShortToast(holder.fragment.getString(R.string.haotek_storage_format_success));
    }

    @Override
    public void onFailure(DeviceCommand command, Exception exception) {
        if (holder.fragment.getActivity() == null || !holder.fragment.isAdded()) {
            return;
        }
        holder.fragment.loadingDialog.dismiss();
        ToastUtils.postShortToast(holder.fragment.getString(R.string.haotek_storage_format_failure));
    }
}
