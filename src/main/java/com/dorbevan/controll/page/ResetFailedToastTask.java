/*
 * Runs after the unbind request fails: it dismisses the device select page's loading dialog, then
 * shows the service error toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class ResetFailedToastTask implements Runnable {
    final DeviceSelectResponseHandler parent;

    ResetFailedToastTask(DeviceSelectResponseHandler deviceSelectResponseHandler) {
        this.parent = deviceSelectResponseHandler;
    }

    @Override
    public void run() {
        this.parent.fragment.loadingDialog.dismiss();
        ToastUtils.showShort(this.parent.fragment.getString(R.string.hint_service_error));
    }
}
