/*
 * Wraps WifiManager and ConnectivityManager, both taken from the application context. The query
 * methods turn platform ints into dotted IPv4 strings and map missing data to null, an empty list
 * or an all-zero address. connectWifi and the hotspot methods change the radio state. The hotspot
 * methods look up the hidden WifiManager methods by name on each call and catch every Throwable,
 * so a missing method or a refused call shows up as false or null, never as an exception.
 * connectWifi switches Wi-Fi on itself, and openAp switches it off before asking for the hotspot.
 */
package com.dorbevan.ipmsg.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi and hotspot state of the phone. One instance per application context.
 * Hotspot calls go through the hidden WifiManager methods by reflection; where the platform lacks
 * them they report off / do nothing.
 */
public class WifiUtils {

    private static final String TAG = "WifiUtils";

    /**
     * Message sent to openAp's handler once the hotspot is switched on.
     */
    private static final int MSG_AP_OPENED = 3;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WifiUtils instance;

    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    private WifiUtils(Context context) {
        // The application context is kept, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiUtils getInstance(Context context) {
        // A different application context replaces the instance. The second check inside the lock
        // keeps two threads from both replacing it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            synchronized (WifiUtils.class) {
                if (instance == null || instance.context != context.getApplicationContext()) {
                    instance = new WifiUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Whether the phone's own hotspot is on.
     */
    public boolean isWifiApEnabled() {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            // The result is unboxed; a null result throws, is caught, and gives false.
            return (Boolean) method.invoke(wifiManager);
        } catch (Throwable e) {
            AILog.e(TAG, "isWifiApEnabled: " + e);
            return false;
        }
    }

    /**
     * The phone's IPv4 address on Wi-Fi, "0.0.0.0" when it has none.
     */
    public String getLocalIp() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // With no connection info the address is 0, which formats as 0.0.0.0.
        return intToIp(info == null ? 0 : info.getIpAddress());
    }

    /**
     * The Wi-Fi gateway's IPv4 address, "0.0.0.0" when there is none.
     */
    public String getServerIp() {
        android.net.DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // The DHCP gateway uses the same byte order as the local address.
        return intToIp(dhcp == null ? 0 : dhcp.gateway);
    }

    public boolean isWifiConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public boolean isMobileConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * SSID of the joined network as the platform reports it (in quotes), or null when none.
     */
    public String getConnectedSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // "<unknown ssid>" is the platform's placeholder when no SSID is available; like an empty
        // value, it gives null.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        return ssid;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /**
     * Results of the last scan, as an ArrayList.
     */
    public List<ScanResult> getScanResults() {
        List<ScanResult> results = wifiManager.getScanResults();
        // Always a new mutable list, empty rather than null, so callers may change it freely.
        return results == null ? new ArrayList<ScanResult>() : new ArrayList<ScanResult>(results);
    }

    /**
     * True when the network at position needs no password.
     */
    public boolean isOpenNetwork(List<ScanResult> results, int position) {
        String capabilities = results.get(position).capabilities;
        // Any advertisement of WEP, PSK or EAP counts as secured, and null capabilities count as
        // open. A bad position throws IndexOutOfBoundsException.
        return capabilities == null
                || !(capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP"));
    }

    /**
     * Joins the network ssid, open when password is empty, else WPA/WPA2 with password.
     *
     * @return true when the network was added and enabled
     */
    public boolean connectWifi(String ssid, String password) {
        openWifi();
        WifiConfiguration config = new WifiConfiguration();
        // The platform takes text SSIDs and keys inside double quotes, so abc becomes "abc" with
        // the quotes included.
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // -1 is addNetwork's failure value.
        int netId = wifiManager.addNetwork(config);
        if (netId == -1) {
            AILog.e(TAG, "connectWifi: add network failed " + ssid);
            return false;
        }
        // With true, the platform disables the other configured networks so that this one is
        // chosen.
        boolean enabled = wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        AILog.d(TAG, "connectWifi " + ssid + " : " + enabled);
        return enabled;
    }

    /**
     * Switches Wi-Fi off and the hotspot on with ssid/password (WPA2). On success, message 3 goes
     * to handler when one is given.
     */
    public void openAp(String ssid, String password, Handler handler) {
        if (wifiManager.isWifiEnabled()) {
            // Station Wi-Fi is turned off first, and the hotspot request follows without waiting
            // for that to finish.
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        // Unlike in connectWifi, the SSID and password here are passed without quotes.
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        if (setWifiApEnabled(config, true)) {
            AILog.d(TAG, "ap opened " + ssid);
            if (handler != null) {
                handler.sendEmptyMessage(MSG_AP_OPENED);
            }
        }
    }

    public void closeAp() {
        // A null configuration with false only switches the hotspot off.
        setWifiApEnabled(null, false);
    }

    /**
     * SSID of the hotspot setting, or null when it cannot be read.
     */
    public String getApSsid() {
        WifiConfiguration config = getApConfiguration();
        return config == null ? null : config.SSID;
    }

    /**
     * Password of the hotspot setting, or null when it cannot be read.
     */
    public String getApPassword() {
        WifiConfiguration config = getApConfiguration();
        return config == null ? null : config.preSharedKey;
    }

    private WifiConfiguration getApConfiguration() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Throwable e) {
            AILog.e(TAG, "getWifiApConfiguration: " + e);
            return null;
        }
    }

    private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // The lookup matches the exact parameter types, so a platform with a different
            // signature takes the catch path.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Throwable e) {
            AILog.e(TAG, "setWifiApEnabled: " + e);
            return false;
        }
    }

    /**
     * The platform gives IPv4 addresses as ints with the first byte lowest.
     */
    private static String intToIp(int ip) {
        // Each byte is masked to 0–255, which also cancels the sign extension of >>. For example,
        // 0x0101A8C0 gives C0, A8, 01, 01, that is 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
