/*
 * Runnable that loads the previous page of POI search results, but only when the current query's
 * page number is above 0, so the first page triggers no request.
 */
package com.dorbevan.controll.page;

class PageLoadTask implements Runnable {
    final SearchResultRefreshListener parent;

    PageLoadTask(SearchResultRefreshListener searchResultRefreshListener) {
        this.parent = searchResultRefreshListener;
    }

    @Override
    public void run() {
        if (this.parent.searchResultFragment.poiResult.getQuery().getPageNum() > 0) {
            this.parent.searchResultFragment.searchPreviousPage();
        }
    }
}
