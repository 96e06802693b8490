package com.dorbevan.controll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.ipmsg.utils.WifiUtils;

public class WifiStatusReceiver extends BroadcastReceiver {
	/**
	 * SSID that last triggered a link update, so repeated broadcasts for the same network do not
	 * restart the server. Cleared whenever the connection is stopped.
	 */
	private String lastSsid = "";
	
	/**
	 * Synchronized on the receiver. The Settings check chooses between creating, starting and
	 * resuming the server in that order, or stopping it. The stop path here leaves lastSsid set,
	 * so the same SSID will not trigger again until it is cleared.
	 */
	private synchronized void updateLinkState() {
		if (Settings.linkCarrobotWifi()) {
			AILog.d("WifiStatusReceiver", "online");
			ChatManager.initUdpServer();
			ChatManager.startServer();
			ChatManager.resumeServer();
		}
		else {
			AILog.d("WifiStatusReceiver", "offline");
			ChatManager.stopConnection();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// 网络状态发生改变
			AILog.d("WifiStatusReceiver", "NETWORK_STATE_CHANGED_ACTION received");
			
			boolean wifiConnected = WifiUtils.getInstance(context).isWifiConnected();
			boolean gprsConnected = WifiUtils.getInstance(context).isMobileConnected();
			
			AILog.d("WifiStatusReceiver", "wifi=" + wifiConnected + ", gprs=" + gprsConnected);
			if (wifiConnected) {
				String server = WifiUtils.getInstance(context).getServerIp();
				String id = WifiUtils.getInstance(context).getConnectedSsid();
				
				AILog.d("WifiStatusReceiver", "server=" + server + ", id=" + id);
				// Example: a second broadcast for SSID X with the same server does nothing, while
				// moving to SSID Y runs updateLinkState again.
				if (TextUtils.equals(server, "192.168.43.1") && !TextUtils.equals(lastSsid, id)) {
					AILog.d("WifiStatusReceiver", "equals ip && !equals lastssid");
					lastSsid = id;
					updateLinkState();
				}
			}
			else if (gprsConnected) {
				// With mobile data only, the connection is left alone while this device's hotspot
				// is enabled.
				if (!WifiUtils.getInstance(context).isWifiApEnabled()) {
					lastSsid = "";
					ChatManager.stopConnection();
				}
			}
			else {
				lastSsid = "";
				ChatManager.stopConnection();
			}
		}
		else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			AILog.d("WifiStatusReceiver", "WIFI_STATE_CHANGED_ACTION received");
			// A missing extra defaults to DISABLED, which stops the connection.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_DISABLED);
			switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					AILog.d("WifiStatusReceiver","系统关闭wifi");
					lastSsid = "";
					ChatManager.stopConnection();
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					AILog.d("WifiStatusReceiver","系统开启wifi");
					// Enabling Wi-Fi only logs; starting the server waits for a network-state
					// broadcast with Wi-Fi connected.
					break;
			}
		}
	}
}
