/*
 * Reply handler for submitting edited car details, always dismissing the fragment's loading dialog
 * first.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.CarInfoResponse;

class CarMessageSubmitHandler extends ResponseHandler<CarInfoResponse> {
    final CarMessageFragment carMessageFragment;

    CarMessageSubmitHandler(CarMessageFragment carMessageFragment2) {
        this.carMessageFragment = carMessageFragment2;
    }

    @Override
    public void onSuccess(CarInfoResponse data, boolean fromCache) {
        this.carMessageFragment.loadingDialog.dismiss();
        ToastUtils.showShort(this.carMessageFragment.getString(R.string.modify_car_message_suncess));
        // Disabled after success so the same edit cannot be resubmitted before the page closes.
        this.carMessageFragment.queryButton.setEnabled(false);
        this.carMessageFragment.goBack();
    }


    @Override
    public void onFailure(int errorCode) {
        this.carMessageFragment.loadingDialog.dismiss();
        // Re-enabled on failure so the user can retry the submission.
        this.carMessageFragment.queryButton.setEnabled(true);
    }
}
