/*
 * Click listener that passes any click to the travel calendar fragment's handleClick, whichever
 * view sent it.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TravelCalendarClickListener implements View.OnClickListener {
    final TravelCalendarFragment travelCalendarFragment;

    TravelCalendarClickListener(TravelCalendarFragment fragment) {
        travelCalendarFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        travelCalendarFragment.handleClick();
    }
}
