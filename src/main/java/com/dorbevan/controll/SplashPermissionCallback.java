/*
 * Handles SplashActivity's permission result. On failure it shows an exit toast and finishes the
 * activity. On success on API 23 and above it also needs the write-system-settings permission: it
 * opens the system page when that is missing, and otherwise continues with
 * proceedAfterPermissions.
 */
package com.dorbevan.controll;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.ipmsg.callback.ResultCallback;

class SplashPermissionCallback implements ResultCallback {
    final SplashActivity splashActivity;

    SplashPermissionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess() {
        // Below API 23, onSuccess does nothing, so proceedAfterPermissions is not called from
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(splashActivity)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + splashActivity.getPackageName()));
                    // Request code 18 marks this settings screen's result when it returns to
                    // SplashActivity.
                    splashActivity.startActivityForResult(intent, 18);
                } catch (ActivityNotFoundException e) {
                    // Without this settings page the permission cannot be granted, so the splash
                    // finishes after the toast.
                    ToastUtils.showLongRes(R.string.no_write_settings_page);
                    e.printStackTrace();

                    splashActivity.finish();
                }
            } else {
                splashActivity.proceedAfterPermissions();
            }
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showShortRes(R.string.app_exit);
        splashActivity.finish();
    }
}
