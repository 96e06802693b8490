/*
 * Click listener that sends the Wi-Fi setup fragment back through its goBack method, whatever view
 * was clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class AddWiFiClickListener implements View.OnClickListener {

    final AddWiFiFragment fragment;

    AddWiFiClickListener(AddWiFiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
