/*
 * Reply handler for adding a search result to favorites. On status 2000 it marks the row at
 * listPosition as collected, toasts and refreshes the list. Unlike the cancel handler, it writes
 * nothing to the local favourite store. Each callback first checks that the fragment still has an
 * activity and is added.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.SearchResultListBean;
import com.dorbevan.controll.server.internet.DbSyncResponse;

class SearchResultCollectHandler extends ResponseHandler<DbSyncResponse> {
    final SearchResultListFragment searchResultFragment;
    final int listPosition;

    SearchResultCollectHandler(SearchResultListFragment fragment, int listPosition) {
        this.searchResultFragment = fragment;
        this.listPosition = listPosition;
    }

    @Override
    public void onSuccess(DbSyncResponse data, boolean fromCache) {
        if (this.searchResultFragment.getActivity() != null && this.searchResultFragment.isAdded()) {
            this.searchResultFragment.loadingDialog.dismiss();
            // Any other status only dismisses the dialog, so the row keeps its old state.
            if (data.getServiceStatus() == 2000) {
                ((SearchResultListBean) this.searchResultFragment.resultAdapter.getList().get(this.listPosition)).isCollected = true;
                ToastUtils.postShortToast(this.searchResultFragment.getString(R.string.collect_success));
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
            // A network failure uses the same failure toast as the cancel handler.
            ToastUtils.postShortToast(this.searchResultFragment.getString(R.string.collect_failed));
        }
    }
}
