/*
 * Reacts to device presence from the messaging layer. When a user comes online, the top stack
 * fragment is told, and a settings sync is requested if the current user's IMEI matches the bound
 * HUD device. When the user list becomes empty, the top fragment is told the device went offline.
 */
package com.dorbevan.stack;

import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.callback.UsersCallback;

class UsersOnlineListener implements UsersCallback {
    final NodeActivity activity;

    UsersOnlineListener(NodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUser(Users user) {
        AILog.d("UDPSocket", "NodeActivity=>online");
        NodeFragment topFragment = ChatManager.getTopFragment();
        if (topFragment != null) {
            topFragment.onDeviceOnline();
        }

        // The IMEI compared is the one from ChatManager.getUsers(), not from the user passed to
        // this callback.
        Users users = ChatManager.getUsers();
        if (users == null) {
            return;
        }
        String currentImei = users.getIMEI();
        // A sync is requested only when a bound HUD device exists, its IMEI is non-empty and it
        // equals the current IMEI; each failed check returns without a request.
        BindDeviceInfo bindInfo = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (bindInfo == null) {
            return;
        }
        String bindImei = bindInfo.getImei();
        if (TextUtils.isEmpty(bindImei)) {
            return;
        }
        if (TextUtils.equals(currentImei, bindImei)) {
            // Sends the sync-settings request as a string with a null second argument.
            ChatManager.requestValue(Settings.requestSyncSett().toString(),null);
        }
    }

    @Override
    public void onEmpty() {
        NodeFragment topFragment = ChatManager.getTopFragment();
        if (topFragment != null) {
            topFragment.onDeviceOffline();
        }
    }
}
