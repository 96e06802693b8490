/*
 * When the search field gains focus the search view expands and then shows history; when it loses
 * focus the view collapses.
 */
package com.dorbevan.controll.view;

import android.view.View;

class SearchViewFocusListener implements View.OnFocusChangeListener {
    final SearchView searchView;

    SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.expand();
            searchView.showHistory();
        } else {
            searchView.collapse();
        }
    }
}
