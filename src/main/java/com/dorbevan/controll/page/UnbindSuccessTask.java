/*
 * Second half of a successful unbind, posted by UnbindResponseHandler after the helpers removed
 * the non-record devices. The device list it reads therefore holds only what that removal kept,
 * and that list decides which page opens next. It reaches the fragment and the factoryReset flag
 * through the handler.
 */
package com.dorbevan.controll.page;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;

import java.util.List;

/**
 * UI step after a successful unbind from settings. It ends loading, clears the AP name, resets
 * state and picks the next page.
 */
class UnbindSuccessTask implements Runnable {
    final UnbindResponseHandler parent;

    UnbindSuccessTask(UnbindResponseHandler unbindResponseHandler) {
        this.parent = unbindResponseHandler;
    }

    @Override
    public void run() {
        this.parent.fragment.loadingHelper.dismiss();
        // The preference write and the device list use the application context rather than the
        // fragment's activity.
        HudPreferences.setApName(ChatManager.getApplication(), "");
        // resetState runs before the factory reset sync and before navigation.
        this.parent.fragment.resetState();
        // The factory reset is synced only when the handler was made for one.
        if (this.parent.factoryReset) {
            Settings.syncFactoryReset();
        }
        // Read after removeNonRecordDevices has run on the response thread.
        List<BindDeviceInfo> listDevices = BindDeviceHelper.getInstance(ChatManager.getApplication()).listDevices();
        // With no bound devices left (a null or empty list) it opens device selection, otherwise
        // the default camera page.
        if (listDevices == null || listDevices.size() == 0) {
            ChatManager.findFragment(DeviceSelectFragment.class);
        } else {
            ChatManager.findFragment(DefaultCameraFragment.class);
        }
        // The success text is taken from the fragment's resources.
        ToastUtils.showLong(this.parent.fragment.getResources().getString(R.string.text_delete_success));
        // The connection and UDP server stop only after navigation and the success toast.
        ChatManager.stopConnection();
        ChatManager.stopUdpServer();
    }
}
