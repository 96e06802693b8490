/*
 * Static helpers that read the device id and the package's version name and code, and check the
 * shape of a four-part tire sensor code. Both version getters go through getPackageInfo, which
 * turns a missing package into null.
 */
package com.dorbevan.aibase.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device and package information.
 */
public class DeviceUtil {

    /**
     * Settings.Secure.ANDROID_ID. When that is missing or shorter than 3 characters, a value derived
     * from the device model and the package name, which stays the same between runs.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Missing or very short ids are replaced by a name-based UUID of manufacturer, model and
        // package with the dashes removed (32 hex characters), which is equal on every device of
        // that model running this package.
        if (id == null || id.length() < 3) {
            String seed = Build.MANUFACTURER + "/" + Build.MODEL + "/" + context.getPackageName();
            id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        }
        return id;
    }

    /**
     * The versionName of this package, or "" when it is unknown.
     */
    public static String getPackageVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The versionCode of this package, or 0 when it is unknown.
     */
    public static int getPackageVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A HoneyWell tire code holds four '&amp;'-separated sensor ids, the form HudPreferences stores
     * and splits back into the four wheels.
     */
    public static boolean isHoneyWellTireQrcode(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // split drops trailing empty strings: "a&b&c&d&" gives four parts and passes, "&b&c&d"
        // keeps a leading empty part and fails, and "a&b&c" fails on the count.
        String[] parts = content.split("&");
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                return false;
            }
        }
        return true;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
