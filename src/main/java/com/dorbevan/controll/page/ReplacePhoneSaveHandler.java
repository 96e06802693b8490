/*
 * Handles the server response to saving a new phone number for ReplacePhoneFragment, closing the
 * loading dialog first. Status 2000 writes the number into the stored user record, passes the
 * record to saveAccount, sets the favorite preference to false, shows a success toast, calls
 * resetCountdown if needed and then onPhoneSaved. Other recognised statuses each show an error
 * toast, or, for 2021, a confirmation dialog.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.ReplacePhoneResponse;

class ReplacePhoneSaveHandler extends ResponseHandler<ReplacePhoneResponse> {
    final ReplacePhoneFragment fragment;
    final String phone;

    ReplacePhoneSaveHandler(ReplacePhoneFragment replacePhoneFragment, String str) {
        this.fragment = replacePhoneFragment;
        this.phone = str;
    }

    @Override
    public void onSuccess(ReplacePhoneResponse replacePhoneResponse, boolean fromCache) {
        // Responses after the fragment is detached are ignored entirely, including the dialog
        // dismissal.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.loadingDialog.dismiss();
            // A status not checked below falls through silently: the dialog is already closed and
            // no toast appears.
            if (replacePhoneResponse.getServiceStatus() == 2000) {
                VehicleRecord userInfo = UserInfoHelper.getInstance(this.fragment.getActivity()).getUserInfo();
                // The number captured when this handler was created goes into the record through
                // setModel, not the fragment's current input.
                userInfo.setModel(this.phone);
                ChatManager.getAccount().saveAccount(userInfo);
                HudPreferences.setFavorite(this.fragment.getActivity(), false);
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.cc_profile_modify_phone_success));
                // resetCountdown runs only while the send-code button is disabled; an enabled
                // button skips it.
                if (!this.fragment.sendCodeButton.isEnabled()) {
                    this.fragment.resetCountdown();
                }
                this.fragment.onPhoneSaved();
            } else if (replacePhoneResponse.getServiceStatus() == 2020) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_params));
            } else if (replacePhoneResponse.getServiceStatus() == 2023) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.cc_profile_invalid_authcode));
            } else if (replacePhoneResponse.getServiceStatus() == 2025) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_phone_number));
            } else if (replacePhoneResponse.getServiceStatus() == 2004) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_phone_exist));
            } else if (replacePhoneResponse.getServiceStatus() == 2021) {
                this.fragment.showConfirmDialog();
            } else if (replacePhoneResponse.getServiceStatus() == 2024) {
                ToastUtils.showLong(this.fragment.getResources().getString(R.string.error_phone_exist));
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
