/*
 * Handles the server reply to a request sent from ReplacePhoneFragment, together with the phone
 * number used. On success the service status decides the outcome: 2004 shows the captcha error,
 * 2025 and 2021 go on to request an auth code for the same number, and 2016 shows that the number
 * already exists. Any other status shows update failed. On failure the send-code button is enabled
 * again and the same failure toast is shown.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.SettingUploadResponse;

class ReplacePhoneResponseHandler extends ResponseHandler<SettingUploadResponse> {
    final ReplacePhoneFragment fragment;
    final String phoneNumber;

    ReplacePhoneResponseHandler(ReplacePhoneFragment fragment, String phoneNumber) {
        super();
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(SettingUploadResponse response, boolean fromCache) {
        // Both callbacks return early when the fragment is detached, because resources and views
        // must not be touched then.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        // A null response on success does nothing, and no toast is shown.
        if (response != null) {
            if (response.getServiceStatus() == 2004) {
                ToastUtils.showShort(fragment.getResources().getString(R.string.str_find_pwd_error_captcha));
            } else if (response.getServiceStatus() == 2025) {
                // The number stored at construction is passed back, so the auth-code request goes
                // to the same number as the original request.
                fragment.requestAuthCode(phoneNumber);
            } else if (response.getServiceStatus() == 2021) {
                fragment.requestAuthCode(phoneNumber);
            } else if (response.getServiceStatus() == 2016) {
                ToastUtils.showShort(fragment.getResources().getString(R.string.str_register_mobile_number_exists));
            } else {
                ToastUtils.showShort(fragment.getResources().getString(R.string.str_update_failed));
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        // The send-code button is enabled again so the user can retry after a transport failure.
        if (!fragment.sendCodeButton.isEnabled()) {
            fragment.sendCodeButton.setEnabled(true);
        }
        ToastUtils.showShort(fragment.getResources().getString(R.string.str_update_failed));
    }
}
