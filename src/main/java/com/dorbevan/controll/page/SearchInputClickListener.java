/*
 * Click listener that makes the search input page go back when its view is tapped.
 */
package com.dorbevan.controll.page;

import android.view.View;

class SearchInputClickListener implements View.OnClickListener {
    final SearchInputFragment fragment;

    SearchInputClickListener(SearchInputFragment searchInputFragment) {
        this.fragment = searchInputFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.goBack();
    }
}
