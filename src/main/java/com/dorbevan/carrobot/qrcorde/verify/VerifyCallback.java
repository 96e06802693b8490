/*
 * Receives each decoded text along with the scanning activity and a restart listener.
 */
package com.dorbevan.carrobot.qrcorde.verify;

import android.app.Activity;

/**
 * 扫描回调
 */
public interface VerifyCallback {
    boolean onVerify(Activity activity, String value, VerifyListener listener);
}
