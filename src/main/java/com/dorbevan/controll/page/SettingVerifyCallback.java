/*
 * Checks a scanned QR code for the settings page. The scanner's listener is stored on the fragment
 * first, so later dialogs can restart the preview. With a network, a tire pressure code closes the
 * scan activity and starts an upload and any other code shows a dialog; without a network the
 * preview restarts at once.
 */
package com.dorbevan.controll.page;

import android.app.Activity;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.carrobot.qrcorde.verify.VerifyCallback;
import com.dorbevan.carrobot.qrcorde.verify.VerifyListener;

class SettingVerifyCallback implements VerifyCallback {
    final SettingFragment fragment;

    SettingVerifyCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onVerify(final Activity mContext, String content, VerifyListener listener) {
        this.fragment.scanHelper = listener;
        if (NetworkStateUtil.isNetWorkOK()) {
            AILog.d("SettingFragment", "onSuccess: NetWorkOK content : " + content);
            if (DeviceUtil.isHoneyWellTireQrcode(content)) {
                // The scan activity is finished before the upload starts, so the user is back on
                // the settings page while it runs.
                mContext.finish();
                this.fragment.uploadTirePressure(content);
            } else {
                this.fragment.showQrDialog(mContext);
            }
        } else {
            AILog.e("SettingFragment", "onSuccess: isNetWorkNotOK!!!");
            if (listener != null) {
                listener.onRestartPreview();
            }
        }
        return false;
    }
}
