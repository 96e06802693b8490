/*
 * Click listener that closes the search result map page by calling goBack on its fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

class SearchResultMapClickListener implements View.OnClickListener {
    final SearchResultMapFragment searchResultMapFragment;

    SearchResultMapClickListener(SearchResultMapFragment searchResultMapFragment2) {
        this.searchResultMapFragment = searchResultMapFragment2;
    }

    @Override
    public void onClick(View v) {
        this.searchResultMapFragment.goBack();
    }
}
