/*
 * Process-wide static values that are set through setters and read by UdpConfig; nothing here
 * validates them, so the getters return null or 0 until something sets them.
 */
package com.dorbevan.ipmsg.utils;

/**
 * The phone's own identity and addresses on the HUD link. ChatManager fills it before the UDP
 * server starts; UdpConfig builds the phone's Users from it.
 */
public class NetConfig {

    private static String localIp;
    private static String serverIp;
    private static String deviceId;
    private static int deviceType;
    private static int versionCode;
    /**
     * Passed by UdpConfig.refreshUsers as the first argument of the phone's Users.
     */
    private static int status;

    /**
     * The phone's address on the Wi-Fi network (192.168.43.1 when the phone is the hotspot).
     */
    public static String getLocalIp() {
        return localIp;
    }

    public static void setLocalIp(String ip) {
        localIp = ip;
    }

    /**
     * The Wi-Fi gateway: the HUD when the phone has joined the HUD's hotspot.
     */
    public static String getServerIp() {
        return serverIp;
    }

    public static void setServerIp(String ip) {
        serverIp = ip;
    }

    /**
     * UdpConfig also compares incoming senderIMEI against this to drop the phone's own packets.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * 0 for a phone.
     */
    public static void setDeviceType(int type) {
        deviceType = type;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int state) {
        status = state;
    }
}
