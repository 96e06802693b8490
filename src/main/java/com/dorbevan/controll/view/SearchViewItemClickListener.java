/*
 * Click listener for history rows that looks up the entry in the search view's adapter at the
 * index held in the row's tag and selects it.
 */
package com.dorbevan.controll.view;

import android.view.View;

import com.dorbevan.controll.bean.HistoryBean;

class SearchViewItemClickListener implements View.OnClickListener {
    final SearchView searchView;

    SearchViewItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer row index.
        int position = (Integer)v.getTag();
        if (searchView.historyAdapter != null) {
            HistoryBean bean = searchView.historyAdapter.getItem(position);
            // An out-of-range index yields null from getItem, and the click is ignored.
            if (bean == null)
                return;
            searchView.onHistoryItemSelected(bean);
        }
    }
}
