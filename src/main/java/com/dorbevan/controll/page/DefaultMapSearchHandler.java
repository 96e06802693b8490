/*
 * Handles the server reply for adding a favorite on the default map. Both paths do nothing when
 * the fragment is detached; otherwise they close the loading dialog. Status 2000 shows the added
 * toast and sets the favorite icon to 1, and any other status shows the add-failed toast. A
 * request failure shows the network error toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.DbSyncResponse;

class DefaultMapSearchHandler extends ResponseHandler<DbSyncResponse> {

    final DefaultMapFragment fragment;

    DefaultMapSearchHandler(DefaultMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DbSyncResponse response, boolean fromCache) {
        // The guard keeps toasts and dialog calls from running against a fragment that is no
        // longer in an activity.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        if (response.getServiceStatus() == 2000) {
            ToastUtils.showShort(fragment.getActivity().
                    getResources().getString(R.string.map_favorite_added));
            // No local favorite record is written here; only the icon state changes.
            fragment.updateFavoriteIcon(1);
        } else {
            ToastUtils.showShort(fragment.getActivity().
                    getResources().getString(R.string.map_favorite_add_failed));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        ToastUtils.showShort(fragment.getActivity().getResources().getString(R.string.system_network_exception));
    }
}
