/*
 * Handles the server response to an SMS code request from ReplacePhoneFragment, closing the
 * loading dialog whenever the fragment is attached. Status 2000 enables the send-code button if
 * needed, calls startCountdown and shows a success toast. 2017, 2019 and 2020 each show a specific
 * error toast, and any other status shows nothing.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.SimpleResponse;

class ReplacePhoneVerifyHandler extends ResponseHandler<SimpleResponse> {
    final ReplacePhoneFragment fragment;

    ReplacePhoneVerifyHandler(ReplacePhoneFragment replacePhoneFragment) {
        this.fragment = replacePhoneFragment;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse, boolean fromCache) {
        // Skipped after detach, since getResources needs an attached fragment.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.loadingDialog.dismiss();
            if (simpleResponse.getServiceStatus() == 2000) {
                if (!this.fragment.sendCodeButton.isEnabled()) {
                    this.fragment.sendCodeButton.setEnabled(true);
                }
                this.fragment.startCountdown();
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.cc_profile_send_sms_success));
            } else if (simpleResponse.getServiceStatus() == 2017) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.cc_profile_send_sms_exceed));
            } else if (simpleResponse.getServiceStatus() == 2017) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.cc_profile_send_sms_exceed));
            } else if (simpleResponse.getServiceStatus() == 2019) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_phone_number_invalid));
            } else if (simpleResponse.getServiceStatus() == 2020) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_params_lack));
            }
        }
    }

    @Override
    public void onFailure(int i) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.loadingDialog.dismiss();
        }
    }
}
