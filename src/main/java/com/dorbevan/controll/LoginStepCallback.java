/*
 * Result callback for a login step that returns a VehicleRecord. If the activity in activityRef is
 * gone or finishing, both paths return at once. Success stores the record, passing true to
 * insertDb when the model is empty or null and false otherwise; an error only hides the loading
 * indicator and shows no message.
 */
package com.dorbevan.controll;

import android.text.TextUtils;

import com.dorbevan.common.ResultCallback;
import com.dorbevan.common.db.model.VehicleRecord;

class LoginStepCallback implements ResultCallback<VehicleRecord> {
    final LoginActivity activity;

    LoginStepCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VehicleRecord response, String msg) {

        if (null == activity.activityRef.get() || activity.activityRef.get().isFinishing()) {
            return;
        }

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
    }
}
