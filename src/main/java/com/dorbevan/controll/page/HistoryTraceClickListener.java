/*
 * Forwards every click on the view it is attached to into the history trace fragment's
 * handleClick, whichever view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class HistoryTraceClickListener implements View.OnClickListener {
    final HistoryTraceFragment fragment;

    HistoryTraceClickListener(HistoryTraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick();
    }
}
