/*
 * Background thread that reads saved history from PoiHistoryHelper and posts the list to the
 * search view's work handler. type becomes the message code: 0 shows history and 1 shows search
 * results.
 */
package com.dorbevan.controll.view;

import android.os.Message;

import com.dorbevan.control.db.helper.PoiHistoryHelper;
import com.dorbevan.controll.bean.HistoryBean;

import java.util.List;

class HistoryLoadThread extends Thread {
    final SearchView searchView;
    final int type;

    HistoryLoadThread(SearchView searchView, int type) {
        this.searchView = searchView;
        this.type = type;
    }

    public void run() {
        List<HistoryBean> items = PoiHistoryHelper.getInstance(searchView.context).getHistoryBeans();
        // Queued results of both codes are removed first, so only this latest load is delivered.
        searchView.workHandler.removeMessages(0);
        searchView.workHandler.removeMessages(1);
        Message message = new Message();
        message.what = type;
        message.obj = items;
        searchView.workHandler.sendMessage(message);
    }
}
