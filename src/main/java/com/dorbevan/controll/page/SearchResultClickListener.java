/*
 * Click listener that makes the search result list page go back when its view is tapped.
 */
package com.dorbevan.controll.page;

import android.view.View;

class SearchResultClickListener implements View.OnClickListener {
    final SearchResultListFragment fragment;

    SearchResultClickListener(SearchResultListFragment searchResultListFragment) {
        this.fragment = searchResultListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.goBack();
    }
}
