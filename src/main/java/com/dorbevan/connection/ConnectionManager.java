/*
 * Drives the Wi-Fi and hotspot link as a singleton. setProcess chooses a task for each
 * ConnectionProcess value and runs it on a three-thread pool: a delayed relink, a hotspot sync, or
 * opening the hotspot directly. In the sync path, SendApCallback's success schedules opening the
 * hotspot, and a what-3 message on the handler then restarts the link. saveWifiState and autoLink
 * store and later restore the phone's own Wi-Fi and hotspot state.
 */
package com.dorbevan.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.ipmsg.utils.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 链接管理者
 */
public class ConnectionManager {

    /*设备链接自消息Handler*/
    final Handler handler;

    /*链接流程*/
    private ConnectionProcess process;

    /*链接服务*/
    private ExecutorService executor;

    /*记录链接上的Ssid*/
    private String syncedSsid;

    private static volatile ConnectionManager instance;

    private ConnectionManager() {
        // The handler runs on the main looper, so restartWifi and the delayed hotspot task both
        // execute on the main thread.
        handler = new ConnectionHandler(Looper.getMainLooper(), this);
        process = ConnectionProcess.None;
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * 创建Ap服务
     */
    final void connectAp() {
        // Reads the prefix at call time, so any suffix buildApSsid added earlier is included.
        // Passing the handler lets a what-3 message reach restartWifi.
        WifiUtils.getInstance(ChatManager.getApplication()).openAp(ApSsidHelper.apSsidPrefix, ApSsidHelper.getApPassword(ChatManager.getApplication()), handler);
    }

    /**
     * 延迟链接
     */
    final void delayedRelink() {
        // A delay of 0 skips the restart entirely. Otherwise this pool thread blocks for the
        // delay, and an interrupt only ends the wait early before the server restarts.
        long delay = Settings.linkWifi();
        if (delay == 0) {
            return;
        }
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ChatManager.startServer();
        ChatManager.resumeServer();
    }

    /**
     * Double-checked locking on the volatile field builds at most one instance, even when threads
     * race on first use.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 同步创建Ap服务
     */
    final void syncWifi() {
        // Skips the sync while the hotspot is already on. The SSID returned by Settings.syncWifi
        // is kept for isSyncedSsid.
        if (!WifiUtils.getInstance(ChatManager.getApplication()).isWifiApEnabled()) {
            syncedSsid = Settings.syncWifi(ApSsidHelper.apSsidPrefix, ApSsidHelper.getApPassword(ChatManager.getApplication()), new SendApCallback(this));
        }
    }

    /**
     * 保存wifi状态
     *
     * @param context 上下文
     */
    public void saveWifiState(Context context) {
        String sysapName = WifiUtils.getInstance(context).getApSsid();
        String sysapPsd = WifiUtils.getInstance(context).getApPassword();
        boolean sysWifi = WifiUtils.getInstance(context).isWifiEnabled();
        HudPreferences.setSysWifi(ChatManager.getApplication(), sysWifi);
        boolean sysap = WifiUtils.getInstance(context).isWifiApEnabled();
        HudPreferences.setSysap(ChatManager.getApplication(), sysap);
        HudPreferences.setSysapName(context, sysapName);
        HudPreferences.setSysapPsd(context, sysapPsd);
    }

    /**
     * 延迟创建Ap服务
     */
    public void scheduleConnectAp() {
        handler.postDelayed(new DelayedConnectApTask(this), 1000);
    }

    /**
     * 自动连接
     *
     * @param context 上下文
     */
    public void autoLink(Context context) {
        // Restores in priority order: Wi-Fi if it was on, otherwise the saved hotspot name and
        // password, otherwise the hotspot is turned off. Passing null gives this hotspot no
        // handler.
        if (HudPreferences.isSysWifi(context)) {
            WifiUtils.getInstance(context).openWifi();
        } else if (HudPreferences.isSysap(context)) {
            String name = HudPreferences.getSysapName(context);
            String psw = HudPreferences.getSysapPsd(context);
            WifiUtils.getInstance(context).openAp(name, psw, null);
        } else {
            WifiUtils.getInstance(context).closeAp();
        }
    }

    /**
     * 自动重连
     */
    public void restartWifi() {
        ChatManager.stopConnection();
        ChatManager.startServer();
        ChatManager.resumeServer();
    }

    /**
     * 修改连接流程
     *
     * @param process 当前连接流程
     */
    public final void setProcess(ConnectionProcess process) {
        // None stores the value without starting any task, and both Link values share the relink
        // task.
        this.process = process;
        if (process == ConnectionProcess.Link_AP_Online || process == ConnectionProcess.Link_AP_Back) {
            executor.execute(new LinkWifiTask(this));
        } else if (process == ConnectionProcess.Back_AP_Online) {
            executor.execute(new SyncWifiTask(this));
        } else if (process == ConnectionProcess.Direct_AP_Online) {
            executor.execute(new ConnectApTask(this));
        }
    }

    /**
     * 是否为相同的Ssid
     *
     * @param ssid 需要比对的ssid
     * @return true 是, false 否
     */
    public boolean isSyncedSsid(String ssid) {
        // TextUtils.equals treats two nulls as equal, so a null ssid returns true until a sync has
        // stored a non-null SSID.
        if (TextUtils.equals(ssid, syncedSsid)) {
            return true;
        }
        return false;
    }

    private static class ConnectionHandler extends Handler {
        /*链接管理者*/
        private WeakReference<ConnectionManager> managerRef;

        public ConnectionHandler(Looper looper, ConnectionManager manager) {
            super(looper);
            managerRef = new WeakReference<ConnectionManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 3 is handled, and only while the weak reference still resolves to the
            // manager.
            if (msg.what == 3 && managerRef != null && managerRef.get() != null) {
                managerRef.get().restartWifi();
            }
        }
    }


}
