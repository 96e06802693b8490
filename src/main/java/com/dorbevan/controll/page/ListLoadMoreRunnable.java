/*
 * Deferred task that reaches the search result fragment through its refresh listener and asks it
 * to search the next page.
 */
package com.dorbevan.controll.page;

class ListLoadMoreRunnable implements Runnable {
    final SearchResultRefreshListener searchResultRefresher;

    ListLoadMoreRunnable(SearchResultRefreshListener searchResultRefreshListener) {
        this.searchResultRefresher = searchResultRefreshListener;
    }

    @Override
    public void run() {
        this.searchResultRefresher.searchResultFragment.searchNextPage();
    }
}
