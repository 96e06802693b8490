/*
 * Listener on the search box of the search input page. A submitted query hides the keyboard and
 * runs a POI search tagged with the page it came from. A history entry is looked up again by its
 * POI id and shown through PoiSelectCallback. The search button follows the box's show and hide
 * requests, while focus, cancel, clear and suggestion-hidden events are ignored.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.KeyboardUtil;
import com.dorbevan.common.PoiSearchManager;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.c.search.PoiIdSearcher;
import com.dorbevan.controll.view.listener.SearchListener;

class SearchInputListener implements SearchListener {
    final SearchInputFragment fragment;

    SearchInputListener(SearchInputFragment searchInputFragment) {
        this.fragment = searchInputFragment;
    }

    @Override
    public void onFocus() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuggestionsHidden() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onSearch(String str) {
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.searchView);
        // pageFrom travels with the search so the results know which page opened it.
        PoiSearchManager.getInstance().searchPoi(this.fragment.getActivity(), str, this.fragment.pageFrom);
    }

    @Override
    public void showSearchButton() {
        this.fragment.btnSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchButton() {
        this.fragment.btnSearch.setVisibility(View.GONE);
    }

    @Override
    public void onHistoryClick(HistoryBean historyBean) {
        // Only the entry's POI id is used; PoiSelectCallback shows whatever item the lookup
        // reports.
        PoiIdSearcher.searchPoiById(historyBean.getPoiid(), new PoiSelectCallback(this));
    }
}
