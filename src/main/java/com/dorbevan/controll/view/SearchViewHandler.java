/*
 * Handler that stores each loaded history list in the search view's pendingResults and shows it.
 * Code 0 shows history, code 1 shows search results, and other codes are ignored.
 */
package com.dorbevan.controll.view;

import android.os.Handler;
import android.os.Message;

import com.dorbevan.controll.bean.HistoryBean;

import java.util.List;

class SearchViewHandler extends Handler {
    final SearchView searchView;

    SearchViewHandler(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The cast is unchecked, so senders must put a List of HistoryBean in obj, as
                // HistoryLoadThread does.
                searchView.pendingResults = (List<HistoryBean>)msg.obj;
                searchView.showHistoryResults(searchView.pendingResults);
                break;
            case 1:
                searchView.pendingResults = (List<HistoryBean>)msg.obj;
                searchView.showSearchResults(searchView.pendingResults);
                break;
        }

    }
}
