/*
 * Result callback for a bind-step request that returns a VehicleRecord. Both paths first return if
 * the activity in activityRef is gone or finishing. On success it shows the loading indicator and
 * stores the record; on error it hides the indicator and shows a login-failed toast.
 */
package com.dorbevan.controll;

import android.text.TextUtils;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;

class LoginBindCallback implements ResultCallback<VehicleRecord> {
    final LoginActivity activity;

    LoginBindCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VehicleRecord response, String msg) {
        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

        activity.loadingHelper.show(activity);
        // An empty or null model passes true to insertDb, any other model passes false.
        if (TextUtils.isEmpty(response.getModel())) {
            activity.insertDb(response, true);
        } else {
            activity.insertDb(response, false);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean invalidToken) {
        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

        activity.loadingHelper.dismiss();
        ToastUtils.showLong(activity.getResources().getString(R.string.wechat_login_failed));
        // The retry dialog appears only when the error message is exactly "not install".
        if (TextUtils.equals(throwable.getMessage(), "not install")) {
            activity.showRetryDialog();
        }
    }
}
