/*
 * Handles the logout reply for UserCenterFragment. It acts only while that fragment is still
 * attached to an activity, and it always closes the loading dialog first. Service status 2000
 * resets the favorite flag and clears the favorite, history, user, trace and bound-device stores.
 * It then closes the current activity and opens LoginActivity. Any other status, or a network
 * failure, shows the logout-failed toast.
 */
package com.dorbevan.controll.page;

import android.content.Intent;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.HistoryTraceHelper;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.LoginActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.HeaderOnlyResponse;

class LogoutResponseHandler extends ResponseHandler<HeaderOnlyResponse> {
    final UserCenterFragment fragment;

    LogoutResponseHandler(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onSuccess(HeaderOnlyResponse response, boolean isInCache) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.loadingDialog.dismiss();
            // Only service status 2000 counts as success. Any other status leaves all local data
            // in place.
            if (response.getServiceStatus() == 2000) {
                HudPreferences.setFavorite(fragment.getActivity(), false);
                PoiFavoriteHelper.getInstance(fragment.getActivity()).clear();
                PoiHistoryHelper.getInstance(fragment.getActivity()).clear();
                UserInfoHelper.getInstance(fragment.getActivity()).clear();
                HistoryTraceHelper.getInstance(fragment.getActivity()).clearAll();
                BindDeviceHelper.getInstance(fragment.getActivity()).clearAll();
                // finish() only schedules the close, so the fragment can still start LoginActivity
                // on the next line.
                fragment.getActivity().finish();
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } else {
                ToastUtils.showShort(fragment.getString(R.string.logout_failed));
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.loadingDialog.dismiss();
            ToastUtils.postShortToast(fragment.getString(R.string.logout_failed));
        }
    }
}
