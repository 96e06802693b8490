package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.DbSyncResponse;

/**
 * Handles the reply to a favorite-removal request; position is the stored favorite's server id.
 */
class DefaultMapDeleteHandler extends ResponseHandler<DbSyncResponse> {

    final DefaultMapFragment fragment;

    final int position;

    DefaultMapDeleteHandler(DefaultMapFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(DbSyncResponse response, boolean fromCache) {
        // The reply can arrive after the fragment is detached. Then nothing is touched, not even
        // the loading dialog.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        // The local favorite is deleted by its server id only on status 2000. Any other status just
        // closes the dialog, with no toast.
        if (response.getServiceStatus() == 2000) {
            PoiFavoriteHelper.getInstance(fragment.getActivity()).deleteByIndex(position);
            ToastUtils.showShort(fragment.getActivity().
                    getResources().getString(R.string.map_favorite_removed));
            fragment.updateFavoriteIcon(0);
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
