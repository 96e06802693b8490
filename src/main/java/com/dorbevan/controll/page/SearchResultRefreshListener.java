/*
 * Pull-to-refresh listener for the search result list. Both actions are posted with a 10 ms delay
 * on the list view, so the work runs after the current callback returns.
 */
package com.dorbevan.controll.page;

import android.widget.ListView;

import com.dorbevan.controll.view.pullToRefresh.PullToRefreshBase;

class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchResultListFragment searchResultFragment;

    SearchResultRefreshListener(SearchResultListFragment fragment) {
        this.searchResultFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.searchResultFragment.pullToRefreshList.postDelayed(new PageLoadTask(this), 10);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Paging example: page 2 of 5 schedules the next page; page 5 of 5 ends the load-more
        // state at once.
        if (this.searchResultFragment.poiResult.getQuery().getPageNum() < this.searchResultFragment.poiResult.getPageCount()) {
            this.searchResultFragment.pullToRefreshList.postDelayed(new ListLoadMoreRunnable(this), 10);
        } else if (this.searchResultFragment.pullToRefreshList != null) {
            this.searchResultFragment.pullToRefreshList.onLoadComplete();
        }
    }
}
