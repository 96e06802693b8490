/*
 * Handles the reply to a nickname upload from AddNickNameFragment. Both outcomes first check that
 * the fragment is still attached, then dismiss the progress dialog. A 2000 status writes the
 * nickname into the stored VehicleRecord's brand field, toasts success and tells the fragment; any
 * other status, a null reply or a failure toasts a network error and re-enables the save button
 * for a retry.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.SettingUploadResponse;

class NickNameUploadCallback extends ResponseHandler<SettingUploadResponse> {
    final AddNickNameFragment fragment;
    final String nickName;

    NickNameUploadCallback(AddNickNameFragment fragment, String nickName) {
        super();
        this.fragment = fragment;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(SettingUploadResponse response, boolean fromCache) {
        // A reply arriving after the page left its activity is dropped entirely, so no toast and
        // no database write happen.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.progressHelper.dismiss();
            // Save is disabled before the status is checked; only the error branch turns it back
            // on.
            this.fragment.saveButton.setEnabled(false);
            if (response != null && response.getServiceStatus() == 2000) {
                VehicleRecord record = UserInfoHelper.getInstance(this.fragment.getActivity()).getUserInfo();
                record.setBrand(this.nickName);
                UserInfoHelper.getInstance(this.fragment.getActivity()).saveUserInfo(record);
                ToastUtils.showShort(this.fragment.getActivity().getResources().getString(R.string.nick_name_modify_success));
                this.fragment.onNickNameSaved();
            } else {
                ToastUtils.showShort(this.fragment.getActivity().getResources().getString(R.string.network_error));
                this.fragment.saveButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(int statusCode) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.progressHelper.dismiss();
            ToastUtils.showShort(this.fragment.getActivity().getResources().getString(R.string.network_error));
            this.fragment.saveButton.setEnabled(true);
        }
    }
}
