/*
 * Result callback for the code-login request. Success stores the VehicleRecord through insertDb
 * with false and writes a log line. On error, if the activity is still alive, it hides the loading
 * indicator and chooses a toast from the exception message.
 */
package com.dorbevan.controll;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;

class LoginCallback implements ResultCallback<VehicleRecord> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VehicleRecord response, String msg) {
        activity.insertDb(response, false);
        AILog.e("LoginActivity", "status");
    }

    @Override
    public void onError(Throwable throwable, boolean invalidToken) {
        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

        activity.loadingHelper.dismiss();
        AILog.e("LoginActivity", "throwable.getMessage():" + throwable.getMessage());
        // The message is compared as a string: "2004" and "2024" both show the incorrect-code
        // text, "2020" shows the not-registered text, and anything else, including a null message,
        // shows the generic retry text.
        if ("2004".equals(throwable.getMessage())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_incorrect));
        } else if ("2020".equals(throwable.getMessage())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_phone_not_registered));
        } else if ("2024".equals(throwable.getMessage())) {
            ToastUtils.showShort(activity.getResources().getString(R.string.login_code_incorrect));
        } else {
            ToastUtils.showShort(activity.getResources().getString(R.string.request_failed_retry));
        }
    }
}
