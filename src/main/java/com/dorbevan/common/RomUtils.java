/*
 * Static device and connection checks. BuildProp loads the system build.prop into a Properties
 * object, and MiuiChecker reports whether any of three ro.miui keys is present in it.
 * isCarrobotConnected and isBoundToOtherHud combine Settings, ChatManager and the bound-device
 * store. The isVersionAtLeast methods compare a package version code against fixed thresholds.
 */
package com.dorbevan.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.ipmsg.bean.Users;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtils {

    public static class BuildProp {

        private final Properties properties;

        private BuildProp() throws IOException {
            properties = new Properties();
            // Environment.getRootDirectory() is the system partition, so this reads
            // /system/build.prop; a missing or unreadable file surfaces as an IOException from
            // load().
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        }

        public String getProperty(String name, String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public static BuildProp load() throws IOException {
            return new BuildProp();
        }
    }

    public static final class MiuiChecker {

        public static boolean isMiui() {
            try {
                final BuildProp prop = BuildProp.load();
                // Any one of the three keys being present, with any value including an empty one,
                // gives true; a failed read gives false.
                return prop.getProperty("ro.miui.ui.version.code", null) != null
                        || prop.getProperty("ro.miui.ui.version.name", null) != null
                        || prop.getProperty("ro.miui.internal.storage", null) != null;
            } catch (final IOException e) {
                return false;
            }
        }
    }

    public static boolean isCarrobotConnected() {
        // Both conditions must hold.
        return Settings.linkCarrobotWifi() && ChatManager.isServerReady();
    }

    /**
     * Returns true only when the users record exists, the stored HUD record exists with a
     * non-empty IMEI, and that IMEI differs from users.getIMEI(); a null user IMEI counts as
     * different.
     */
    public static boolean isBoundToOtherHud(Context ctx) {
        Users users = ChatManager.getUsers();
        if (users == null) {
            return false;
        }
        String bindIMEI = users.getIMEI();
        BindDeviceInfo hudInfo = BindDeviceHelper.getInstance(ctx).findHudDevice();
        if (hudInfo == null) {
            return false;
        }
        String serverIMEI = hudInfo.getImei();
        if (TextUtils.isEmpty(serverIMEI)) {
            return false;
        }
        if (!TextUtils.equals(bindIMEI, serverIMEI)) {
            AILog.d("RomUtils", "isNotServerHudOnline bindIMEI : " + bindIMEI + ", serverImei : " + serverIMEI);
            return true;
        }
        return false;
    }

    /**
     * Each isVersionAtLeast method is an inclusive >= check against the number in its name:
     * 400000000 passes this one and 399999999 does not.
     */
    public static boolean isVersionAtLeast400000000(int packageVersionCode){
        return packageVersionCode >= 400000000;
    }

    public static boolean isVersionAtLeast100(int packageVersionCode){
        return packageVersionCode >= 100;
    }

    public static boolean isVersionAtLeast310000000(int packageVersionCode) {
        return packageVersionCode >= 310000000;
    }

    public static boolean isVersionAtLeast220030000(int packageVersionCode) {
        return packageVersionCode >= 220030000;
    }

    public static boolean isVersionAtLeast200(int packageVersionCode){
        return packageVersionCode >= 200;
    }

    public static boolean isVersionAtLeast420000000(int packageVersionCode){
        return packageVersionCode >= 420000000;
    }

    public static boolean isVersionAtLeast460000000(int packageVersionCode){
        return packageVersionCode >= 460000000;
    }
}
