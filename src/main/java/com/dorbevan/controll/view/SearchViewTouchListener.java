/*
 * Touch listener that collapses the search view on every touch and returns false so the event
 * continues to the view's other handling.
 */
package com.dorbevan.controll.view;

import android.view.MotionEvent;
import android.view.View;

class SearchViewTouchListener implements View.OnTouchListener {
    final SearchView searchView;

    SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        searchView.collapse();
        return false;
    }
}
