/*
 * Reacts to events from the search view on SearchDefaultFragment. A submitted keyword hides the
 * keyboard and starts a POI search through the shared PoiSearchManager; a history tap looks the
 * entry up by POI id and hands the hit to HistoryPoiCallback. The search button is shown opposite
 * to the point icon and divider, and cancel, focus, hidden suggestions and clear do nothing.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.common.KeyboardUtil;
import com.dorbevan.common.PoiSearchManager;
import com.dorbevan.controll.bean.HistoryBean;
import com.dorbevan.controll.c.search.PoiIdSearcher;
import com.dorbevan.controll.view.listener.SearchListener;

class SearchDefaultListener implements SearchListener {
    final SearchDefaultFragment fragment;

    SearchDefaultListener(SearchDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFocus() {
    }

    @Override
    public void onSuggestionsHidden() {
    }

    @Override
    public void onSearch(String keyWord) {
        KeyboardUtil.hideKeyboard(this.fragment.getActivity(), this.fragment.searchView);
        PoiSearchManager.getInstance().searchPoi(this.fragment.getActivity(), keyWord, 0);
    }

    @Override
    public void showSearchButton() {
        this.fragment.btnSearch.setVisibility(View.VISIBLE);
        // When ivPoint is null neither it nor dividerLine is changed, only btnSearch.
        if (this.fragment.ivPoint != null) {
            this.fragment.ivPoint.setVisibility(View.GONE);
            this.fragment.dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSearchButton() {
        this.fragment.btnSearch.setVisibility(View.GONE);
        if (this.fragment.ivPoint != null) {
            this.fragment.ivPoint.setVisibility(View.VISIBLE);
            this.fragment.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHistoryClick(HistoryBean item) {
        PoiIdSearcher.searchPoiById(item.getPoiid(), new HistoryPoiCallback(this));
    }

    @Override
    public void onClear() {
    }
}
