/*
 * Callback from a tapped history row to the view that owns the list.
 */
package com.dorbevan.controll.view.listener;

import com.dorbevan.controll.bean.HistoryBean;

/**
 * A row of the search view's history list was tapped.
 */
public interface HistoryClickListener {
    void onItemClick(HistoryBean bean);
}
