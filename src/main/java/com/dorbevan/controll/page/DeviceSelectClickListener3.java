/*
 * Click listener that has the device selection fragment check its connection when any bound view
 * is clicked.
 */
package com.dorbevan.controll.page;

import android.view.View;

class DeviceSelectClickListener3 implements View.OnClickListener {

    final DeviceSelectFragment fragment;

    DeviceSelectClickListener3(DeviceSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkConnection();
    }
}
