/*
 * Passes each click, whatever view sent it, to the travel info fragment's handleClick.
 */
package com.dorbevan.controll.page;

import android.view.View;

class TravelInfoClickListener implements View.OnClickListener {
    final TravelInfoFragment travelInfoFragment;

    TravelInfoClickListener(TravelInfoFragment fragment) {
        travelInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        travelInfoFragment.handleClick();
    }
}
