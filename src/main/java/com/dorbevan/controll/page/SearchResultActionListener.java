/*
 * Adapter action listener that passes each row action's position, unchanged, to a search result
 * fragment method. The names differ: manageCollection goes to handleItemClick, viewMap to
 * saveSelectedPoi, and sendLocation to openPoiDetail.
 */
package com.dorbevan.controll.page;

import com.dorbevan.controll.bean.SearchResultListAdapter;

class SearchResultActionListener implements SearchResultListAdapter.ActionListener {
    final SearchResultListFragment searchResultFragment;

    SearchResultActionListener(SearchResultListFragment fragment) {
        this.searchResultFragment = fragment;
    }

    @Override
    public void manageCollection(int position) {
        this.searchResultFragment.handleItemClick(position);
    }

    @Override
    public void viewMap(int position) {
        this.searchResultFragment.saveSelectedPoi(position);
    }

    @Override
    public void sendLocation(int position) {
        this.searchResultFragment.openPoiDetail(position);
    }
}
