/*
 * Switches FindFragment's history-travel card into its loading look. The loading view is shown,
 * the travel content and the empty text are hidden, and the card stays visible but cannot be
 * clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TravelLoadingRunnable implements Runnable {
    final FindFragment fragment;

    TravelLoadingRunnable(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingHistoryTravel.setVisibility(View.VISIBLE);
        fragment.llRootTravel.setVisibility(View.GONE);
        fragment.cardHistoryTravel.setClickable(false);
        fragment.cardHistoryTravel.setVisibility(View.VISIBLE);
        fragment.tvTravelDataEmpty.setVisibility(View.GONE);
    }
}
