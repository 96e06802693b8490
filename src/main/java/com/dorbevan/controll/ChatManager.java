/*
 * Static facade through which the app reaches its local-network messaging layer: a UDP component
 * (UdpConfig), FTP transfers (FtpManager), the user account and the fragment stack. ServiceHolder
 * keeps the shared static state: one UDP instance, the fragment container and the account
 * provider. Every UDP- or container-backed method checks for null and does nothing, or returns
 * null or false, until that object exists. So initUdpServer must run before startServer can start
 * anything, and setContainer before the fragment helpers return fragments. FTP calls go straight
 * to the FtpManager singleton without such checks.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.dorbevan.controll.account.Account;
import com.dorbevan.controll.account.DefaultAccountProvider;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;
import com.dorbevan.ipmsg.callback.DataListener;
import com.dorbevan.ipmsg.callback.FileListCallback;
import com.dorbevan.ipmsg.callback.ResultCallback;
import com.dorbevan.ipmsg.callback.TransferCallback;
import com.dorbevan.ipmsg.callback.UsersCallback;
import com.dorbevan.ipmsg.ftp.FtpManager;
import com.dorbevan.ipmsg.utils.NetConfig;
import com.dorbevan.ipmsg.utils.WifiUtils;
import com.dorbevan.stack.FragmentContainer;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.NodeFragmentBundle;

public class ChatManager {
	/**
	 * Plain static fields with no synchronization; the UDP instance is created lazily and then
	 * reused for the rest of the process.
	 */
	public static class ServiceHolder {
		private static FragmentContainer container;
		private static UdpConfig udpServer;
		private static DefaultAccountProvider accountManager = new DefaultAccountProvider();
		
		/**
		 * Creates the UDP component only on the first call; later calls keep the existing
		 * instance.
		 */
		public static void initUdpServer() {
			if (null == udpServer)
				udpServer = new UdpConfig(getApplication());
		}
		
		public static Account getAccount() {
			return accountManager.getAccount();
		}
		
		public static void configureNetwork() {
			if (WifiUtils.getInstance(getApplication()).isWifiApEnabled()) {
				NetConfig.setLocalIp("192.168.43.1");
				AILog.d("UDPServer", "local ap ip: " + NetConfig.getLocalIp());
				if (null != udpServer) {
					udpServer.refreshUsers();
				}
			}
			else {
				// Starting from null guarantees at least one pass through the polling loop.
				String ip = null;
				// Attempt counter: i++ > 10 is false for i = 0 through 10, so the loop makes up to
				// 12 attempts, about 12 seconds of sleeping, before it gives up.
				int i = 0;
				// poll until a local address is assigned, giving up after a few attempts
				while (TextUtils.isEmpty(ip) || TextUtils.equals(ip, "0.0.0.0")) {
					ip = WifiUtils.getInstance(getApplication()).getLocalIp();
					NetConfig.setLocalIp(ip);
					String server = WifiUtils.getInstance(getApplication()).getServerIp();
					NetConfig.setServerIp(server);
					if (!TextUtils.isEmpty(ip)) {
						AILog.d("UDPServer", "local ip: " + ip);
					}
					if (!TextUtils.isEmpty(server)) {
						AILog.d("UDPServer", "server ip: " + server);
					}
					try {
						// Blocks the calling thread one second per attempt; an interrupt is only
						// printed and polling continues.
						Thread.sleep(1000);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (i++ > 10) {
						break;
					}
				}
			}
		}
		
		/**
		 * Fills NetConfig with device id, type 0, version code and status 0, then resolves
		 * addresses, so a caller waits for the polling in configureNetwork to finish.
		 */
		public static void initDeviceInfo() {
			NetConfig.setDeviceId(DeviceUtil.getDeviceId(getApplication()));
			NetConfig.setDeviceType(0);
			NetConfig.setVersionCode(DeviceUtil.getPackageVersionCode(getApplication()));
			NetConfig.setStatus(0);
			configureNetwork();
		}
		
		public static void setContainer(FragmentContainer container) {
			ServiceHolder.container = container;
		}
	}
	
	public static void stopUdpServer() {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.stop();
		}
	}
	
	public static void initUdpServer() {
		ServiceHolder.initUdpServer();
	}
	
	public static void suspendUdpServer() {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.suspend();
		}
	}
	
	/**
	 * The result comes from the container's popTop call, and is false when no container has been
	 * set.
	 */
	public static boolean hasActiveFragment() {
		return null != ServiceHolder.container && ServiceHolder.container.popTop();
	}
	
	public static Account getAccount() {
		return ServiceHolder.getAccount();
	}
	
	public static Application getApplication() {
		return MainApplication.getApplication();
	}
	
	public static NodeFragment getRootFragment() {
		return (null != ServiceHolder.container) ? ServiceHolder.container.getFirstFragment() : null;
	}
	
	public static NodeFragment getTopFragment() {
		return (null != ServiceHolder.container) ? ServiceHolder.container.getLastFragment() : null;
	}
	
	public static Users getUsers() {
		// Returns whatever refreshUsers returns, or null before the UDP component exists.
		return (null != ServiceHolder.udpServer) ? ServiceHolder.udpServer.refreshUsers() : null;
	}
	
	public static boolean isServerReady() {
		return (null != ServiceHolder.udpServer) ? ServiceHolder.udpServer.isConnected() : false;
	}
	
	/**
	 * The connected flag is cleared and FTP logged out even when the server is not ready; the UDP
	 * disconnect happens only if isServerReady reports true.
	 */
	public static void stopConnection() {
		UdpConfig.connected = false;
		FtpManager.getInstance().logout();
		if (ChatManager.isServerReady()) {
			if (null != ServiceHolder.udpServer) {
				ServiceHolder.udpServer.disconnect();
			}
		}
	}
	
	public static void resumeServer() {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.resume();
		}
	}
	
	/**
	 * Device info and addresses are set before start, and start is skipped if initUdpServer has
	 * not created the component yet.
	 */
	public static void startServer() {
		ServiceHolder.initDeviceInfo();
		
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.start();
		}
	}
	
	public static void shutdownMessenger() {
		FtpManager.getInstance().cancelUpload();
	}
	
	/**
	 * Returns the UDP send's result, or null with the callback never passed on when no UDP
	 * component exists.
	 */
	public static String requestValue(String value, TransferCallback callback) {
		if (null != ServiceHolder.udpServer) {
			return ServiceHolder.udpServer.send(value, callback);
		}
		
		return null;
	}
	
	/**
	 * Delegates to an FTP upload of the given value.
	 */
	public static void addListener(String value, TransferCallback callback) {
		FtpManager.getInstance().upload(value, callback);
	}
	
	public static void listen(String key, ResultCallback callback) {
		FtpManager.getInstance().download(key, callback);
	}
	
	public static void addCallback(DataListener callback) {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.addDataListener(callback);
		}
	}
	
	public static void addMessageListener(UsersCallback callback) {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.addUsersCallback(callback);
		}
	}
	
	public static void addHandler(FileListCallback callback) {
		FtpManager.getInstance().list(callback);
	}
	
	public static void removeCallback(DataListener callback) {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.removeDataListener(callback);
		}
	}
	
	public static void removeMessageListener(UsersCallback callback) {
		if (null != ServiceHolder.udpServer) {
			ServiceHolder.udpServer.removeUsersCallback(callback);
		}
	}
	
	/**
	 * Pushes through pushInternal with -1, true and false; returns null when no container is set.
	 */
	public static NodeFragment openFragment(Class<? extends NodeFragment> fragmentClass, NodeFragmentBundle bundle) {
		return (null != ServiceHolder.container) ?
				ServiceHolder.container.pushInternal(fragmentClass, bundle, -1, true, false) :
				null;
	}
	
	public static NodeFragment findFragment(Class<? extends NodeFragment> fragmentClass) {
		return (null != ServiceHolder.container) ? ServiceHolder.container.pushFragment(fragmentClass) : null;
	}
	
	public static NodeFragment findFragmentWithBundle(Class<? extends NodeFragment> fragmentClass, NodeFragmentBundle bundle) {
		return (null != ServiceHolder.container) ? ServiceHolder.container.pushFragment(fragmentClass, bundle) : null;
	}
}
