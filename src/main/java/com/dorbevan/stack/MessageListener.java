/*
 * Receives data and delivery events from the messaging layer, forwards incoming data to the
 * activity and the top stack fragment, and starts the access point connect flow after an
 * acknowledgement from a synced SSID.
 */
package com.dorbevan.stack;

import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.connection.ConnectionManager;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.callback.DataListener;

class MessageListener implements DataListener {
    final NodeActivity activity;

    MessageListener(NodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onData(String data) {
        AILog.d("NodeActivity", data);
        // The activity handles the message first, then the top fragment, if any, gets the same raw
        // string.
        activity.handleMessage(data);
        NodeFragment topFragment = ChatManager.getTopFragment();
        if (topFragment != null) {
            topFragment.onMessageReceived(data);
        }

    }

    @Override
    public void onFinish(String from) {
        AILog.d("UDPSocket", "on message ack");
        // An acknowledgement without a sender cannot be matched against synced SSIDs, so it is
        // ignored.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // The connection is only scheduled here, not made at once.
        if (ConnectionManager.getInstance().isSyncedSsid(from)) {
            AILog.d("UDPSocket", "start ap");
            ConnectionManager.getInstance().scheduleConnectAp();
        }
    }
}
