package com.dorbevan.controll.page;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;

class SettingLoginFailedToastTask implements Runnable {
    final SettingResponseHandler2 parent;

    SettingLoginFailedToastTask(SettingResponseHandler2 settingResponseHandler2) {
        this.parent = settingResponseHandler2;
    }

    @Override
    public void run() {
        // Ends the loading state, then shows a service-error toast after a failed unbind.
        this.parent.fragment.loadingHelper.dismiss();
        ToastUtils.showShort(this.parent.fragment.getString(R.string.hint_service_error));
    }
}
