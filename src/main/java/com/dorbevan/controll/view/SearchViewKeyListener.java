/*
 * Handles Enter in the search field. On key down it reads the text and shows a hint toast if it is
 * empty. Otherwise it reveals the clear button, passes the query to the search listener and saves
 * it as a history entry.
 */
package com.dorbevan.controll.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.HistoryBean;

class SearchViewKeyListener implements View.OnKeyListener {
    final SearchView searchView;

    SearchViewKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down action is handled, so one press triggers a single submit rather than one
        // per down and up event.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            String key = searchView.getTextFromEditSearch();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showLong(
                        searchView.getResources().getString(
                                R.string.hint_search_default));
            } else {

                if (searchView.clearView != null) {
                    searchView.clearView.setVisibility(View.VISIBLE);
                }

                if (searchView.searchListener != null) {
                    searchView.searchListener.onSearch(key);
                }
                // The saved entry has only its name set.
                HistoryBean bean = new HistoryBean();
                bean.setName(key);
                PoiHistoryHelper.getInstance(searchView.context).saveHistory(bean);
            }
        }
        // Returning false lets the field go on processing the key normally.
        return false;
    }
}
