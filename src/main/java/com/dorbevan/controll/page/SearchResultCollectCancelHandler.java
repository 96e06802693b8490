/*
 * Reply handler for removing a search result from favorites. On status 2000 it updates the row,
 * the local favourite store and the list view together. Each callback first checks that the
 * fragment still has an activity and is added. A late reply after the page has gone then touches
 * no views or resources.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.SearchResultListBean;
import com.dorbevan.controll.server.internet.DbSyncResponse;

/**
 * Handles the reply to removing a search result from favorites. listPosition is the adapter row;
 * collectId is the favourite's server id to delete.
 */
class SearchResultCollectCancelHandler extends ResponseHandler<DbSyncResponse> {
    final SearchResultListFragment searchResultFragment;
    final int listPosition;
    final int collectId;

    SearchResultCollectCancelHandler(SearchResultListFragment fragment, int listPosition, int collectId) {
        this.searchResultFragment = fragment;
        this.listPosition = listPosition;
        this.collectId = collectId;
    }

    @Override
    public void onSuccess(DbSyncResponse data, boolean fromCache) {
        // getString on a detached fragment throws, which is one reason this guard must stay in
        // front of the toast.
        if (this.searchResultFragment.getActivity() != null && this.searchResultFragment.isAdded()) {
            this.searchResultFragment.loadingDialog.dismiss();
            // A reply whose status is not 2000 only dismisses the dialog, with no toast and no
            // change to the row.
            if (data.getServiceStatus() == 2000) {
                ((SearchResultListBean) this.searchResultFragment.resultAdapter.getList().get(this.listPosition)).isCollected = false;
                // The local record is deleted by collectId, the favourite's id, not by
                // listPosition.
                PoiFavoriteHelper.getInstance(this.searchResultFragment.getActivity()).deleteByIndex(this.collectId);
                ToastUtils.postShortToast(this.searchResultFragment.getString(R.string.collect_cancel_success));
                if (this.searchResultFragment.resultAdapter != null) {
                    this.searchResultFragment.resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
        if (this.searchResultFragment.getActivity() != null && this.searchResultFragment.isAdded()) {
            this.searchResultFragment.loadingDialog.dismiss();
            ToastUtils.postShortToast(this.searchResultFragment.getString(R.string.collect_failed));
        }
    }
}
