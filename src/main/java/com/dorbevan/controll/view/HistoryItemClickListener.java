/*
 * Per-row click listener that hands its captured HistoryBean to the adapter's listener. That
 * listener is read at click time, so it must be set before a row is tapped.
 */
package com.dorbevan.controll.view;

import android.view.View;

import com.dorbevan.controll.bean.HistoryBean;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryListAdapter adapter;
    final HistoryBean bean;

    HistoryItemClickListener(HistoryListAdapter historyListAdapter, HistoryBean bean) {
        this.adapter = historyListAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(bean);
    }
}
