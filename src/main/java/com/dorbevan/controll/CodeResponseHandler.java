/*
 * Handles the reply to a verification-code request from BindingPhoneNumberActivity. The loading
 * dialog is closed first. Status 2000 re-enables the send button, starts the countdown and shows a
 * prompt; other listed statuses each map to a toast. A transport failure stops the countdown and
 * shows nothing.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.server.internet.SimpleResponse;

class CodeResponseHandler extends ResponseHandler<SimpleResponse> {
    final BindingPhoneNumberActivity activity;

    CodeResponseHandler(BindingPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SimpleResponse response, boolean isCacheSuccess) {
        activity.loadingDialog.dismiss();
        if (response.getServiceStatus() == 2000) {
            activity.sendCodeButton.setEnabled(true);
            activity.startCountdown();
            ToastUtils.showShort(activity.getResources().getString(R.string.check_code_prompt));
        } else if (response.getServiceStatus() == 2017) {
            ToastUtils.showShort(activity.getResources().getString(R.string.illegal_phone_number));
        } else if (response.getServiceStatus() == 2019) {
            ToastUtils.showShort(activity.getResources().getString(R.string.phone_limit_check_code));
        } else if (response.getServiceStatus() == 2020) {
            ToastUtils.showShort(activity.getResources().getString(R.string.phone_not_reg));
        } else if (response.getServiceStatus() == 2021) {
            // Status 2021 immediately sends a new code request with the activity's current phone
            // number and voice flag, then shows the bind-failed toast.
            activity.requestAuthCode(activity.phoneNumber, activity.useVoice);
            ToastUtils.showShort(activity.getResources().getString(R.string.bind_failed));
        } else if (response.getServiceStatus() == 2027) {
            ToastUtils.showShort(activity.getResources().getString(R.string.phpne_limit));
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.check_code_failed));
        }
    }

    @Override
    public void onFailure(int error) {
        activity.loadingDialog.dismiss();
        // Only the failure path stops the countdown; the non-2000 success branches leave it as it
        // is.
        activity.stopCountdown();
    }
}
