/*
 * Handles the server's reply to a phone-binding request from BindingPhoneNumberActivity. The
 * handler closes the activity's loading dialog first, then branches on the reply's service status.
 * On status 2000 or 2016 it stores the phone number as the user's model and saves the account
 * through ChatManager. Only the 2000 branch then leaves the screen. Every other status, and any
 * transport failure, only shows a toast.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.server.internet.PassthroughResponse;

/**
 * Keeps the phone number captured when the request was sent, so the reply saves the number that
 * was actually submitted rather than whatever the field holds now.
 */
class BindResponseHandler extends ResponseHandler<PassthroughResponse> {
    final BindingPhoneNumberActivity activity;
    final String phone;

    BindResponseHandler(BindingPhoneNumberActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(PassthroughResponse response, boolean isCacheSuccess) {
        // Dismissed before the null check, so the dialog closes on every reply, including a null
        // one, which then shows no toast at all.
        activity.loadingDialog.dismiss();
        if (null != response) {
            // The status is compared branch by branch; any status not matched here, 2016, 2004 or
            // 2020 falls into the last else and gets the same toast as the code-error case.
            if (response.getServiceStatus() == 2000) {
                // Both branches save identical account data; they differ only in where the user
                // goes next: closing this screen, or moving on to the main screen.
                if (!activity.bindFrom) {
                    //绑定手机
                    activity.userInfo.setModel(phone);
                    ChatManager.getAccount().saveAccount(activity.userInfo);
                    ToastUtils.showShort(activity.getResources().getString(R.string.phone_bound));
                    activity.finish();

                } else {
                    // 手机用户登录
                    activity.userInfo.setModel(phone);
                    ChatManager.getAccount().saveAccount(activity.userInfo);
                    ToastUtils.showShort(activity.getResources().getString(R.string.phone_bound));
                    activity.navigateToMain();
                }
            } else if (response.getServiceStatus() == 2021) {
                // Status 2021 leaves the account untouched and only informs the user.
                ToastUtils.showShort(activity.getResources().getString(R.string.phone_used));
            } else if (response.getServiceStatus() == 2016) {
                // 已经绑定过
                activity.userInfo.setModel(phone);
                // Status 2016 saves the number exactly as the 2000 branch does, but the screen
                // stays open and no navigation happens.
                ChatManager.getAccount().saveAccount(activity.userInfo);
                ToastUtils.showShort(activity.getResources().getString(R.string.phone_bound));
            } else if (response.getServiceStatus() == 2004) {
                // 验证码错误
                ToastUtils.showShort(activity.getResources().getString(R.string.verify_code_invalid));
            } else if (response.getServiceStatus() == 2020) {
                // 该手机未注册
                ToastUtils.showShort(activity.getResources().getString(R.string.phone_not_reg));
            } else {
                // 验证码错误
                ToastUtils.showShort(activity.getResources().getString(R.string.verify_code_invalid));
            }
        }
    }

    @Override
    public void onFailure(int error) {
        // The error code is not inspected; every transport failure shows the same bind-failed
        // toast.
        activity.loadingDialog.dismiss();
        ToastUtils.showShort(activity.getResources().getString(R.string.bind_failed));
    }
}
