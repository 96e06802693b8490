/*
 * Collapses the search view on any touch of the view it is attached to, and returns false so the
 * touch still reaches normal handling.
 */
package com.dorbevan.controll.view;

import android.view.MotionEvent;
import android.view.View;

class SearchViewOutsideTouchListener implements View.OnTouchListener {
    final SearchView searchView;

    SearchViewOutsideTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        searchView.collapse();
        return false;
    }
}
