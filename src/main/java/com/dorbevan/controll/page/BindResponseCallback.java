/*
 * Handles the server's reply to a device-binding request made from DefaultFragment for one Users
 * entry. A status-2000 reply stores that entry's IMEI on the saved HUD device record, asks
 * ChatManager for a settings sync, notifies the fragment's current child page and queues a
 * controller refresh. A transport failure stops the connection and the UDP server, then asks the
 * user to confirm.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.server.internet.BindResponse;
import com.dorbevan.ipmsg.bean.Users;

class BindResponseCallback extends ResponseHandler<BindResponse> {
    final DefaultFragment fragment;
    final Users users;

    BindResponseCallback(DefaultFragment fragment, Users users) {
        super();
        this.fragment = fragment;
        this.users = users;
    }

    /**
     * On service status 2000 the local device record and the UI are updated; any other status only
     * tells the user that binding failed. The refresh is posted so that it
     * runs on the UI thread.
     */
    @Override
    public void onSuccess(BindResponse bindResponse, boolean fromCache) {
        if (bindResponse.getServiceStatus() != 2000) {
            ToastUtils.postShortToastRes(R.string.bind_failed);
            return;
        }
        ToastUtils.postShortToast("绑定成功");
        // With no HUD record saved locally the IMEI is not stored, but the settings sync and the
        // UI updates below still run.
        BindDeviceInfo deviceInfo = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (deviceInfo != null) {
            deviceInfo.setImei(users.getIMEI());
            BindDeviceHelper.getInstance(ChatManager.getApplication()).saveDevice(deviceInfo);
        }
        ChatManager.requestValue(Settings.requestSyncSett().toString(), null);
        if (fragment.currentFragment != null) {
            fragment.currentFragment.onBindSuccess();
        }
        fragment.post2UI(new ControllerRefreshRunnable(this));
    }

    @Override
    public void onFailure(int statusCode) {
        // Both links are stopped before the confirm dialog opens, and the dialog is shown whatever
        // statusCode was.
        ChatManager.stopConnection();
        ChatManager.stopUdpServer();
        fragment.showConfirmDialog();
    }
}
