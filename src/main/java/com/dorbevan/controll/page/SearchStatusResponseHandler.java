/*
 * Handles the server reply after a favorite is synced from the search map. Both callbacks return
 * early once the fragment is detached, then close the loading dialog. Success with status 2000
 * marks the favorite icon, shows a toast and refreshes the visible pager. Failure only shows a
 * sync-failure toast.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.DbSyncResponse;

class SearchStatusResponseHandler extends ResponseHandler<DbSyncResponse> {
    final SearchResultMapFragment searchResultMapFragment;

    SearchStatusResponseHandler(SearchResultMapFragment fragment) {
        searchResultMapFragment = fragment;
    }

    @Override
    public void onSuccess(com.dorbevan.controll.server.internet.DbSyncResponse response, boolean cache) {
        // Checked before any view access, because the reply can arrive after the fragment is
        // detached.
        if (searchResultMapFragment.getActivity() == null || !searchResultMapFragment.isAdded())
            return;
        searchResultMapFragment.loadingDialog.dismiss();
        // Any other service status is silent: the dialog closes but no toast or icon change
        // follows.
        if (response.getServiceStatus() == 2000) {
            // 同步成功，更新UI
            if (searchResultMapFragment.favoriteButton.getVisibility() == View.VISIBLE) {
                // Passing 1 is the same count PoiSelectListener passes from the favorites table,
                // so the icon shows the place as stored.
                searchResultMapFragment.updateFavoriteIcon(1);
            }
            ToastUtils
                    .postShortToast(searchResultMapFragment.getActivity()
                            .getResources().getString(R.string.like_success));
            // The pager is refreshed only when it exists and is visible.
            if (searchResultMapFragment.poiPager != null && searchResultMapFragment.poiPager.getVisibility() == View.VISIBLE) {
                searchResultMapFragment.pageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (searchResultMapFragment.getActivity() == null || !searchResultMapFragment.isAdded())
            return;
        searchResultMapFragment.loadingDialog.dismiss();
        ToastUtils
                .postShortToast(searchResultMapFragment.getActivity()
                        .getResources().getString(R.string.data_sync_failure));
    }
}
