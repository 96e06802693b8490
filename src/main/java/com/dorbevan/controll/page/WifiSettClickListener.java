/*
 * Click listener that calls WifiSettFragment.goBack on every click, whatever view was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class WifiSettClickListener implements View.OnClickListener {
    final WifiSettFragment fragment;

    WifiSettClickListener(WifiSettFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }

}
