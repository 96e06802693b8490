/*
 * Reports whether a runtime permission is currently granted, comparing ContextCompat's check
 * result with PERMISSION_GRANTED; any other result gives false.
 */
package com.dorbevan.carrobot.qrcorde.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
