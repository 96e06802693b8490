/*
 * Callbacks for a history row: tapping the row itself, or its send action.
 */
package com.dorbevan.controll.view.listener;

import com.dorbevan.controll.bean.HistoryBean;

/**
 * Row actions of a history list: the row itself and its "send" button.
 */
public interface HistoryListener {
    void onItemClick(HistoryBean bean);

    void onSendClick(HistoryBean bean);
}
