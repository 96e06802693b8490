/*
 * Reply handler for removing a favourite. The loading dialog is dismissed in both outcomes, and a
 * failure shows a no-network toast.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.DbSyncResponse;

/**
 * Handles the reply to removing a favourite POI; itemId is its server id, by which it is later
 * removed from the local store.
 */
class SearchResultResponseHandler extends ResponseHandler<DbSyncResponse> {
  final SearchResultMapFragment fragment;

  final int itemId;

  SearchResultResponseHandler(SearchResultMapFragment target, int positionId) {
    this.fragment = target;
    this.itemId = positionId;
  }

  @Override
  public void onSuccess(DbSyncResponse response, boolean isCache) {
    fragment.loadingDialog.dismiss();
    // Only status 2000 changes anything. Any other status just closes the dialog, with no toast
    // and the local favourite left in place.
    if (response.getServiceStatus() == 2000) {
      fragment.updateFavoriteIcon(0);
      // The local entry is removed after the icon is reset to state 0 and before the toast and
      // pager refresh.
      PoiFavoriteHelper.getInstance(fragment.getActivity()).deleteByIndex(itemId);
      ToastUtils.postShortToast(fragment.getActivity().getResources().getString(
          R.string.series_result_toast_delete));
      // The pager adapter is refreshed only while the pager is shown; a hidden pager is left as it
      // is.
      if (fragment.poiPager != null && fragment.poiPager.getVisibility() == View.VISIBLE) {
        fragment.pageAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onFailure(int errorCode) {
    fragment.loadingDialog.dismiss();
    ToastUtils.postShortToast(fragment.getActivity().getResources().getString(
        R.string.series_result_toast_fault_not_connection_net));
  }
}
