/*
 * Handles the server reply to a request for a login verification code. Both callbacks first return
 * if the activity in activityRef is gone or finishing, then hide the loading indicator. Only
 * status 2000 starts the countdown and leaves the send-code button unchanged; every other status
 * and any network failure re-enable the button so the user can try again.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.server.internet.SimpleResponse;

/**
 * 用于callback
 */
class SendCodeResponseHandler extends ResponseHandler<SimpleResponse> {
    final LoginActivity activity;

    SendCodeResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SimpleResponse response, boolean isCache) {
        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

        activity.loadingHelper.dismiss();
        if (response.getServiceStatus() == 2000) {
            activity.startCountdown();
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_sent));
        } else if (response.getServiceStatus() == 2021) {
            // 2021 is the only status other than 2000 that opens a dialog instead of showing a
            // toast.
            activity.showConfirmDialog();
            activity.sendCodeButton.setEnabled(true);
        } else if (response.getServiceStatus() == 2017) {
            // The remaining listed statuses each show their own toast (invalid phone, too
            // frequent, not registered, daily limit), and unlisted statuses show the generic retry
            // text.
            ToastUtils.showShort(activity.getResources().getString(R.string.login_phone_invalid));
            activity.sendCodeButton.setEnabled(true);
        } else if (response.getServiceStatus() == 2019) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_too_frequent));
            activity.sendCodeButton.setEnabled(true);
        } else if (response.getServiceStatus() == 2020) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_phone_not_registered));
            activity.sendCodeButton.setEnabled(true);
        } else if (response.getServiceStatus() == 2027) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_daily_limit));
            activity.sendCodeButton.setEnabled(true);
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.request_failed_retry));
            activity.sendCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorType) {
        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

        activity.loadingHelper.dismiss();
        // A transport failure shows a check-connection toast, which differs from the server-status
        // messages above.
        activity.sendCodeButton.setEnabled(true);
        ToastUtils.showShort(activity.getResources().getString(R.string.network_check_connection));
    }
}
