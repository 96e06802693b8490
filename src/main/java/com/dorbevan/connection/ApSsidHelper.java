package com.dorbevan.connection;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.dorbevan.common.HudPreferences;

import java.security.SecureRandom;

/**
 * Ap 名称帮助类
 */
public class ApSsidHelper {
    /**
     * AP名称前缀
     */
    public static String apSsidPrefix = "HudControl_AP";

    /**
     * Appends to the static prefix only while it is at most 13 characters long. "HudControl_AP" is
     * 13 characters; adding three characters of the id makes it 16, so later calls leave it
     * unchanged.
     */
    public static void buildApSsid(Context context) {
        /* AP 名称变更 */
        String identify = DeviceUtil.getDeviceId(context);//设备ID
        // With no device id the prefix stays as it is.
        if (!TextUtils.isEmpty(identify)) {
            if (apSsidPrefix.length() <= 13) {
                if (identify.length() < 4) {
                    apSsidPrefix += identify;
                } else {
                    apSsidPrefix += identify.substring(0, 3);
                }
            }
        }
        AILog.d("UDPSocket", apSsidPrefix);
    }

    /**
     * The hotspot's password: made at random once for this install and kept in the preferences.
     * syncWifi hands it to the HUD before the hotspot opens with it.
     */
    public static String getApPassword(Context context) {
        String password = HudPreferences.getApPassword(context);
        if (TextUtils.isEmpty(password)) {
            password = String.format("%016x", new SecureRandom().nextLong());
            HudPreferences.setApPassword(context, password);
        }
        return password;
    }

}
